/*
 * Binds a list of OftenPerson entries to RecyclerView rows, each showing a head image loaded by
 * person code and the person's name. The constructor shows the supplied placeholder view when the
 * list is null or empty and hides it otherwise, but does this only once, so later changes to the
 * list do not toggle it. Clicks go to one shared listener, which finds the clicked person through
 * the view tag set during binding.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.utils.HeadImageLoader;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.OftenPerson;

import java.util.List;

/**
 * 常用人行
 */

public class OftenPersonAdapter extends RecyclerView.Adapter {

    /**
     * Assigned directly from the constructor argument; getItemCount treats null as zero rows.
     */
    private List<OftenPerson> mDataSource;
    private View.OnClickListener mItemClickListener;

    public OftenPersonAdapter(List<OftenPerson> dataSource, View.OnClickListener listener, View view) {
        super();
        mDataSource = dataSource;
        mItemClickListener = listener;
        // 判断空布局逻辑
        boolean empty = true;
        if (dataSource != null && dataSource.size() > 0) {
            empty = false;
        }

        if (empty) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated with no parent, so layout_* attributes on the row's root element in XML are not
        // applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.erp_todo_item_often_person, null);
        return new OftenHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OftenHolder oftenHolder = (OftenHolder) holder;
        OftenPerson bean = mDataSource.get(position);

        HeadImageLoader.displayHead(bean.getsPersonCode(), R.drawable.erp_library_default_photo, oftenHolder.avatar);
        oftenHolder.name.setText(bean.getsPersonName());

        // Both the name view and the row carry the bean, so a listener attached to either can read
        // the person back with getTag.
        oftenHolder.name.setTag(bean);
        oftenHolder.itemView.setTag(bean);
        oftenHolder.itemView.setOnClickListener(mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    public static class OftenHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        public OftenHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            int padding = (int) BaseUtil.dp2px(context, 5);
            // Horizontal padding is 5 dp converted with dp2px, while the top padding is 5 raw
            // pixels and the bottom is 0.
            itemView.setPadding(padding, 5, padding, 0);
            avatar = (ImageView) itemView.findViewById(R.id.imgHead);
            name = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
