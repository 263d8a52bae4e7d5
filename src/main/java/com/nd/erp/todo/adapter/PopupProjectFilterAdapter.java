/*
 * Shows project entries as one-line RecyclerView rows, each entry a map read by the keys "name"
 * and "code". Tapping a row passes its "code" value to the OnItemClickListener.
 */
package com.nd.erp.todo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.erp.todo.R;

import java.util.List;
import java.util.Map;

public class PopupProjectFilterAdapter extends RecyclerView.Adapter<PopupProjectFilterAdapter.Holder> {

    private final List<Map<String, String>> mProjectList;
    private final OnItemClickListener mOnItemClickListener;

    public PopupProjectFilterAdapter(List<Map<String, String>> list, OnItemClickListener onItemClickListener) {
        mProjectList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_todo_item_popup_project, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Map<String, String> project = mProjectList.get(position);
        // A map without a "name" entry gives null here, which setText shows as empty text.
        holder.name.setText(project.get("name"));

        // The listener captures this row's map, so a map without "code" reports null to the
        // callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(project.get("code"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs on it.
        return mProjectList == null ? 0 : mProjectList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
