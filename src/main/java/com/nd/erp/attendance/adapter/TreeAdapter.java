/*
 * Shows a TreeList as a flat list: positions cover every top-level item plus the visible
 * descendants of items that are not hidden, and each row's view comes from a
 * TreeAdapterViewGetter. The count and looked-up items are cached, so after expanding, collapsing
 * or editing the tree, notifyDataSetChanged must be called to drop the caches.
 */
package com.nd.erp.attendance.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

public class TreeAdapter<T> extends BaseAdapter{

	private TreeList mDataSource;
	private final TreeAdapterViewGetter<T> mTreeAdapterViewGetter;
	private SparseArray<TreeItem> mCache = new SparseArray<TreeItem>();
	/**
	 * -1 means the row count must be recomputed from the tree.
	 */
	private int mLength = -1;

	
	public TreeAdapter(TreeList dataSource, TreeAdapterViewGetter<T> treeAdapterViewGetter) {
		mDataSource = dataSource;
		mTreeAdapterViewGetter = treeAdapterViewGetter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public interface TreeAdapterViewGetter<T> {
		View getView(TreeAdapter<T> parent, int position, View convertView, ViewGroup viewGroup);
	}
	

	@Override
	public int getCount() {
		if(-1 == mLength){
			mLength = mDataSource.count();
		}
		return  mLength;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The item's level is its view type, so levels must lie from 0 to 2 to match
		// getViewTypeCount.
		return getItem(position).level();
	}
	
	@Override
	public void notifyDataSetChanged() {
		mLength = -1;
		mCache.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public TreeItem getItem(int position) {
		TreeItem o = mCache.get(position);
		if(o == null){
			o = mDataSource.get(position);
			mCache.put(position, o);
		}
		return o;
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
