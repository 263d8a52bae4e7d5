/*
 * Seven-column calendar grid that also stores each month's per-day contents under the key
 * year*100+month, so months 1 to 12 never collide; year 10 month 3 uses 1003. A month never stored
 * gives null.
 */
package com.nd.erp.esop.widget;

import android.content.Context;
import android.util.SparseArray;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * 一个月的日历网格：七列（周日起），每格一天及当天显示的内容。
 * 各月的内容按年月保存，适配器没有内容时从这里取。
 */
public class MonthCircleWidget extends GridView {

    private final SparseArray<ArrayList<String>> mMonthContents = new SparseArray<ArrayList<String>>();// 年*100+月 -> 每天的内容

    public MonthCircleWidget(Context context) {
        super(context);
        setNumColumns(7);
    }

    public ArrayList<String> getContents(int year, int month) {
        return mMonthContents.get(year * 100 + month);
    }

    void putContents(ArrayList<String> contents, int year, int month) {
        mMonthContents.put(year * 100 + month, contents);
    }
}
