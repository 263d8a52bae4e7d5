/*
 * Single-choice list of end-time options. mChoosePos marks the selected row and mTimeShow is
 * passed to every row. Each setter refreshes the list.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.view.widget.TDLEndTimeItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 添加截止时间适配器
 *
 */
public class TDLEndTimeAdapter extends TDLBaseAdapter<TDLEnumEndTime> {

    /**
     * Defaults to 0, so the first row shows as chosen until setChoosePos runs; a position outside
     * the rows marks none.
     */
    private int mChoosePos;
    private String mTimeShow = "";

    public TDLEndTimeAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLEndTimeAdapter(Context context, List<TDLEnumEndTime> dataList) {
        super(context, dataList);
    }

    public void setChoosePos(int choosePos) {
        this.mChoosePos = choosePos;
        this.notifyDataSetChanged();
    }

    public void setTimeShow(String timeShow) {
        this.mTimeShow = timeShow;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TDLEndTimeItemView itemView = (TDLEndTimeItemView)convertView;
        if (itemView == null) {
            itemView = new TDLEndTimeItemView(mContext);
        }
        // Every row receives the same mTimeShow text; the cast above relies on this adapter
        // producing only TDLEndTimeItemView rows.
        itemView.setData(mDataList.get(position), position == mChoosePos, mTimeShow);

        return itemView;
    }
}
