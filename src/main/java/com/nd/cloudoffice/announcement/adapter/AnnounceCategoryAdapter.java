/*
 * Single-choice list of categories. The check mark of each row comes from selectedMap, which is
 * keyed by category id. At construction the row whose id matches the "category" entry in
 * AnnounceAddActivity.otherSetData starts checked. Tapping a row clears every mark, checks that
 * row, redraws the list, and passes the selected Category to the ItemClickListener.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.activity.AnnounceAddActivity;
import com.nd.cloudoffice.announcement.entity.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择分类
 */
public class AnnounceCategoryAdapter extends BaseAdapter {

    private Context mContext;
    public List<Category> mData = new ArrayList<Category>();
    /**
     * Keyed by category id, not by position, so categories with the same id share one flag.
     */
    public Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();  //存放栏目的选择状态
    private ItemClickListener mListener;

    public AnnounceCategoryAdapter(Context context, List<Category> data, ItemClickListener listener) {
        super();
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
        
        initSelectData(false);
    }

    /**
     * reInit true clears every mark; false checks only the category already stored in
     * otherSetData, if there is one.
     */
    private void initSelectData(boolean reInit) {
        selectedMap.clear();
        if(reInit)
        {
            for(Category c : mData) {
                selectedMap.put(c.getId(),false);
        }
        }
        else
        {
            for (Category c : mData) {
                // The stored value is cast to Category, so that map entry must hold a Category or
                // be null.
                Object selectedValue= AnnounceAddActivity.otherSetData.get("category");
                if(selectedValue!=null&&((Category)selectedValue).getId()==c.getId())
                    selectedMap.put(c.getId(), true);
                else
                    selectedMap.put(c.getId(), false);
            }        
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Category; callers read mData directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first category in mData whose id is flagged true, or null when none is flagged.
     */
    public Category getSelectedValue(){
        for (Map.Entry<Integer, Boolean> data : selectedMap.entrySet()) {
            if(data.getValue()){
                for (Category c : mData) {
                    if(c.getId()==data.getKey().intValue()){
                        return c;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_select_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.line=convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Category c = mData.get(position);
        // Unboxes the flag; every id in mData gets an entry during construction, so the lookup
        // finds a value.
        viewHolder.ivSelected.setVisibility(selectedMap.get(c.getId()) ? View.VISIBLE : View.GONE);
        // The divider is hidden only above the first row.
        viewHolder.line.setVisibility(position==0?View.GONE:View.VISIBLE);
        viewHolder.tvName.setText(c.getName());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After the reset every flag is false, so the toggle below always checks the
                // tapped row; tapping a checked row keeps it checked.
                AnnounceCategoryAdapter.this.initSelectData(true);
                selectedMap.put(c.getId(), !selectedMap.get(c.getId()));
                notifyDataSetChanged();
                // Gets the category through getSelectedValue, so the listener receives the first
                // Category in mData with the tapped id.
                mListener.onItemClick(getSelectedValue());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
        private ImageView ivSelected;
        private View line;
    }

    /**
     * 事件监听
     */
    public interface ItemClickListener {
        public void onItemClick(Category category);
    }
}
