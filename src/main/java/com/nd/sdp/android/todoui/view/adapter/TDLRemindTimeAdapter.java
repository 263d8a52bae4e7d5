/*
 * Multi-choice list of reminder options. mChoosePosList holds the selected positions, and a row
 * shows as checked when its position is in that list.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;
import com.nd.sdp.android.todoui.view.widget.TDLRemindTimeItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;

/**
 * 添加提醒时间Adapter
 */
public class TDLRemindTimeAdapter extends TDLBaseAdapter<TDLEnumRemindTime> {
    /**
     * Starts empty, so no row is checked. The setter keeps the caller's list itself, so later
     * edits to that list appear on the next refresh.
     */
    private LinkedList<Integer> mChoosePosList = new LinkedList<>();

    public TDLRemindTimeAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLRemindTimeAdapter(Context context, List<TDLEnumRemindTime> dataList) {
        super(context, dataList);
    }

    public void setChoosePosList(LinkedList<Integer> choosePosList) {
        this.mChoosePosList = choosePosList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TDLRemindTimeItemView itemView = (TDLRemindTimeItemView)convertView;
        if (itemView == null) {
            itemView = new TDLRemindTimeItemView(mContext);
        }
        // The int position is boxed to Integer, so contains matches by value.
        itemView.setData(mDataList.get(position), mChoosePosList.contains(position));

        return itemView;
    }
}
