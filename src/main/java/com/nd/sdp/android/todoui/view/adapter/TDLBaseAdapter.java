/*
 * Generic list adapter base that holds the rows in mDataList and the context used to build row
 * views, leaving getView to subclasses. setDataList, addData and addDataList replace or append
 * rows, then call the onDataChange hook before notifyDataSetChanged. That order lets a subclass
 * recompute derived state before the list view asks for counts again. getCount and getItem
 * tolerate a null list and out-of-range positions.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter基类封装
 *
 */
public abstract class TDLBaseAdapter<T> extends BaseAdapter {

    /**
     * Can become null through the two-argument constructor or setDataList(null); the lazy
     * re-creation in getDataList and the add methods covers that case.
     */
    protected List<T> mDataList = new ArrayList<>();
    protected Context mContext;

    public TDLBaseAdapter(@NonNull Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLBaseAdapter(@NonNull Context context, List<T> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public List<T> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        return mDataList;
    }

    public void setDataList(List<T> dataList) {
        this.mDataList = dataList;
        // The hook runs before the notification, so any value a subclass derives in onDataChange
        // is already current when the view re-reads getCount.
        onDataChange();
        this.notifyDataSetChanged();
    }

    public void addData(T data) {
        if (data != null) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }

            mDataList.add(data);
            onDataChange();
            this.notifyDataSetChanged();
        }
    }

    public void addDataList(List<T> dataList) {
        // Input that isEmptyList reports as empty is ignored, with no hook call and no refresh.
        if (!TDLCommonUtils.isEmptyList(dataList)) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }

            mDataList.addAll(dataList);
            onDataChange();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Empty by default; subclasses override it to refresh state derived from mDataList after each
     * base mutation.
     */
    protected void onDataChange() {
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0 to getCount()-1 give null; for example, position 3 with three rows
        // returns null.
        return position < 0 || position >= getCount() ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    /**
     * Drops the context and empties the list but keeps the list object, so later adds still work
     * while view creation has no context.
     */
    public void destory() {
        mContext = null;
        if (mDataList != null) {
            mDataList.clear();
        }
    }
}
