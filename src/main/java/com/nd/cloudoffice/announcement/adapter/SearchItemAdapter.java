/*
 * Shows a list of search words as single-text cells. updataList replaces the list and redraws.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;

import java.util.List;

/**
 * The search-history words, one cell each.
 */
public class SearchItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Public, so callers can read the current words directly. Replacing it without updataList does
     * not redraw the grid.
     */
    public List<String> mData;

    public SearchItemAdapter(Context context, List<String> data) {
        this.context = context;
        this.mData = data;
    }

    public void updataList(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as no cells.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout's own root size is not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.announce_search_word_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
        tv.setText(mData.get(position));
        return convertView;
    }
}
