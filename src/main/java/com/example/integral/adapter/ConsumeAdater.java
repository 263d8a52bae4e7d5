/*
 * Shows each auction period as a text block built from its map of fields. updateList replaces the
 * whole list and redraws. getView copies the row's map into a TreeMap so the fields appear sorted
 * by key, one "key: value" per line.
 */
package com.example.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.integral.R;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The auction periods: one row per period, its fields as the server names them.
 */
public class ConsumeAdater extends BaseAdapter {
    private final Context context;
    private List<Map<String, String>> list;

    public ConsumeAdater(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public void updateList(List<Map<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_consume_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.consume_item_text);
        StringBuilder sb = new StringBuilder();
        // Sorting by key gives a fixed field order whatever map type the row arrives in. For
        // example, {b=2, a=1} shows as a: 1, then b: 2.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(list.get(position)).entrySet()) {
            // A newline goes between entries, not before the first.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(e.getKey()).append(": ").append(e.getValue());
        }
        text.setText(sb.toString());
        return convertView;
    }
}
