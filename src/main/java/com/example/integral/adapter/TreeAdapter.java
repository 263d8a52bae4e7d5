/*
 * Presents a TreeList as a flat list and caches both the row count and each fetched TreeItem by
 * position until notifyDataSetChanged clears them. Drawing each row is delegated to the
 * TreeAdapterViewGetter passed to the constructor, and the row view type is the item's level.
 * Changing the data source without notifying leaves a stale count and stale cached items.
 */
package com.example.integral.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

public class TreeAdapter<T> extends BaseAdapter{
    private SparseArray<TreeItem> mCache = new SparseArray<TreeItem>();
    public TreeList mDataSource;
    /**
     * -1 marks that the count has not been computed yet.
     */
    private int mLength = -1;
    private final TreeAdapterViewGetter<T> mTreeAdapterViewGetter;
    public int pageIndex=2 ;
    public int visibleLastIndex = 0;//可视区域最后索引

    /**
     * The callback receives the adapter itself so it can call getItem for the row it draws.
     */
    public interface TreeAdapterViewGetter<T> {
        View getView(TreeAdapter<T> treeAdapter, int position, View convertView, ViewGroup parent);
    }

    public TreeAdapter(TreeList dataSource, TreeAdapterViewGetter<T> treeAdapterViewGetter) {
        this.mDataSource = dataSource;
        mTreeAdapterViewGetter = treeAdapterViewGetter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateList(TreeList dataSource) {
        this.mDataSource = dataSource;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // The count is computed once and reused until notifyDataSetChanged resets it.
        if (-1 == mLength) {
            mLength = mDataSource.count();
        }
        return mLength;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView needs each view type to be in 0..getViewTypeCount()-1, so each item's level
        // must be 0, 1 or 2.
        return getItem(position).level();
    }

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before super notifies observers, so any observer that queries the
        // adapter again reads fresh data.
        mLength = -1;
        mCache.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public TreeItem getItem(int position) {
        // Cache entries are keyed by position and are filled on first access from the data source.
        TreeItem ret = mCache.get(position);
        if (ret == null) {
            ret = mDataSource.get(position);
            mCache.put(position, ret);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mTreeAdapterViewGetter.getView(this, position, convertView, parent);
    }
}
