/*
 * One row of the remind-time choice list, built only from code. The constructor inflates the row
 * layout into this view, and setData shows a remind option's label and whether it is checked.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;

import nd.sdp.android.todoui.R;

/**
 * 提醒时间选择的子项
 */
public class TDLRemindTimeItemView extends LinearLayout {

    private CheckBox mCbChoose;
    private TextView mTvLabel;

    public TDLRemindTimeItemView(Context context) {
        super(context);
        // Passing true for attachToRoot adds the inflated children to this LinearLayout, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_remind_time_item_view, this, true);
        mCbChoose = (CheckBox) findViewById(R.id.cb_choose);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
    }

    public void setData(TDLEnumRemindTime remindTime, boolean isChecked) {
        mTvLabel.setText(remindTime.getLabel());
        mCbChoose.setChecked(isChecked);
    }
}
