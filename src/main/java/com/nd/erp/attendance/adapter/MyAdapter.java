/*
 * Wraps a list as a BaseAdapter and hands each row's view to a caller-supplied
 * MyAdapterViewGetter, passing the adapter itself so the getter can read items back. The list may
 * be null, which counts as empty, and addItems and setItems swap or grow it and then notify the
 * view.
 */
package com.nd.erp.attendance.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter<T> extends BaseAdapter {

	public interface MyAdapterViewGetter<T> {
		View getView(MyAdapter<T> parent, int position, View convertView,
				ViewGroup viewGroup);
	}

	private List<T> mDataSource;

	private MyAdapterViewGetter<T> mViewGetter;

	public MyAdapter(List<T> dataSource, MyAdapterViewGetter<T> viewGetter) {
		this.mDataSource = dataSource;
		this.mViewGetter = viewGetter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MyAdapterViewGetter<T> getViewGetter(){
		return this.mViewGetter; 
	}

	/**
	 * When no list is held yet, the passed list itself becomes the source, so later additions also
	 * change the caller's list.
	 */
	public void addItems(List<T> addItems) {
		if (mDataSource == null) {
			mDataSource = addItems;
		} else {
			mDataSource.addAll(addItems);
		}
		notifyDataSetChanged();
	}

	public void setItems(List<T> data) {
		this.mDataSource = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns a fresh copy, unlike getItemsRef, which exposes the live list.
	 */
	public ArrayList<T> getItems() {
		return mDataSource == null ? new ArrayList<T>() : new ArrayList<T>(mDataSource);
	}

	public List<T> getItemsRef() {
		return mDataSource;
	}

	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	@Override
	public T getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mViewGetter.getView(this, position, convertView, parent);
	}
}
