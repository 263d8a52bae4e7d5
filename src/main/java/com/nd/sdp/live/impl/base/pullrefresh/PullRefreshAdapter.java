/*
 * Base adapter for paged lists that keeps one list, which setData refills and addData extends.
 * Subclasses bind the rows and track whether more pages exist.
 */
package com.nd.sdp.live.impl.base.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * A list adapter that pages: setData replaces the rows, addData appends a page.
 */
public abstract class PullRefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater mLayoutInflater;
    protected final Context mContext;
    protected List<T> data;

    public PullRefreshAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // The list is kept, not copied, so it must be mutable, and the caller's changes to it show
        // in the adapter.
        this.data = data;
    }

    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(List<T> items) {
        int start = data.size();
        data.addAll(items);
        // Announces only the appended range: with 20 rows and a page of 10, positions 20 to 29 are
        // reported as inserted.
        notifyItemRangeInserted(start, items.size());
    }

    public List<T> getData() {
        return data;
    }

    public abstract void setHasMoreData(boolean hasMore);
}
