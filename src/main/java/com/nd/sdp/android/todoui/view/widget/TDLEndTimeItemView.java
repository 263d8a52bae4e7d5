/*
 * Row view for one end-time choice: a radio button, the option's label and, for the custom-time
 * option only, the chosen time text. It inflates its own layout, so it is built in code through
 * the Context constructor.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;

import nd.sdp.android.todoui.R;

/**
 * 结束时间设置选择的子项的view
 */
public class TDLEndTimeItemView extends LinearLayout {
    private RadioButton mRadioChoose;
    private TextView mTvLabel;
    private LinearLayout mllTimeDisplay;
    private TextView mTvTimeDisplay;

    public TDLEndTimeItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_todolist_list_item_end_time, this, true);
        mRadioChoose = (RadioButton) findViewById(R.id.radio_choose);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mllTimeDisplay = (LinearLayout) findViewById(R.id.ll_time_display);
        mTvTimeDisplay = (TextView) findViewById(R.id.tv_time_display);
    }

    /**
     * Call again whenever the selection changes; the radio state comes only from isChecked.
     */
    public void setData(TDLEnumEndTime enumEndTime, boolean isChecked, String timeShow) {
        mRadioChoose.setChecked(isChecked);
        mTvLabel.setText(enumEndTime.getLabel());
        if (enumEndTime == TDLEnumEndTime.CUSTOMTIME) {
            mllTimeDisplay.setVisibility(VISIBLE);
            mTvTimeDisplay.setText(timeShow);
        } else {
            // Other options hide the time row with INVISIBLE rather than GONE, so it keeps its
            // space in the row.
            mllTimeDisplay.setVisibility(View.INVISIBLE);
        }
    }

}
