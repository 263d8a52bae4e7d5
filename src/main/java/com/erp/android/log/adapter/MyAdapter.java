/*
 * A generic list adapter that holds a backing list and hands row view creation to a pluggable
 * getter, passing itself so the getter can read items by position. Items can be appended one at a
 * time or in bulk, and each append calls notifyDataSetChanged so attached views redraw. The list
 * may start as null: counts are then zero, and the first add creates a list or adopts the
 * caller's.
 */
package com.erp.android.log.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter<T> extends BaseAdapter{
    private List<T> mDataSource;
    private MyAdapterViewGetter<T> mViewGetter;

    public MyAdapter(List<T> data,MyAdapterViewGetter<T> getter){
        mDataSource = data;
        mViewGetter = getter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyAdapterViewGetter<T> getViewGetter(){
        return mViewGetter;
    }

    /**
     * With no list yet, the given list is adopted by reference, so later adds write into the
     * caller's list; otherwise its items are appended.
     */
    public void addItems(List<T> source){
        if(null==mDataSource){
            mDataSource = source;
        }else{
            mDataSource.addAll(source);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item){
        if(null==mDataSource){
            mDataSource = new ArrayList<T>();
        }
        mDataSource.add(item);
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems(){
        // This is a copy, so changing it does not touch the adapter. No list yet gives an empty one.
        return null==mDataSource ? new ArrayList<T>() : new ArrayList<T>(mDataSource);
    }

    /**
     * Returns the live list, which may be null. Changes made through it reach the view only after
     * notifyDataSetChanged is called.
     */
    public List<T> getItemsRef(){
        return mDataSource;
    }

    @Override
    public int getCount() {
        return (null==mDataSource)?0:mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        // Positions must lie in 0..getCount()-1; unlike getCount, this does not guard against a
        // null list.
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mViewGetter.getView(this,position, convertView, parent);
    }

    public static interface MyAdapterViewGetter<T>{
        public View getView(MyAdapter<T> adapter, int position, View convertView, ViewGroup parent);
    }
}
