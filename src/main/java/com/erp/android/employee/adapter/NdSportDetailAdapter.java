/*
 * Feeds a ListView with rank rows built from a list of SportPersonItem, one row per item in list
 * order. setSportPersonItems swaps the list and calls notifyDataSetChanged so the view asks
 * getCount again and redraws. getCount treats a null list as empty, so the view shows no rows
 * until data arrives.
 */
package com.erp.android.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.android.employee.R;
import com.erp.android.employee.entity.SportPersonItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport ranks: rank, person, item and score per row.
 */
public class NdSportDetailAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<SportPersonItem> items;

    public NdSportDetailAdapter(Context context, ArrayList<SportPersonItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSportPersonItems(List<SportPersonItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SportPersonItem getItem(int position) {
        // The ListView only asks for positions below getCount, so a null list is not reached here.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the ListView has no recycled row to hand over.
            convertView = LayoutInflater.from(context).inflate(R.layout.employee_item_sport_rank, parent, false);
        }
        SportPersonItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sport_rank)).setText(String.valueOf(item.getRank()));
        ((TextView) convertView.findViewById(R.id.tv_sport_name)).setText(item.getPersonName());
        ((TextView) convertView.findViewById(R.id.tv_sport_item)).setText(item.getItemName());
        ((TextView) convertView.findViewById(R.id.tv_sport_score)).setText(item.getScore());
        return convertView;
    }
}
