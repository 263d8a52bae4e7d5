/*
 * Binds a list of announcements to search-result rows and colors the first match of the search
 * keyword in each title and content. A list view calls getCount, then getView for each position.
 * getView reuses a row's child views through the ViewHolder stored in the row's tag and fills them
 * from the announcement at that position. The keyword and data list are public fields that getView
 * reads on every call, so changing them before the list redraws changes what is shown.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.utils.TextViewUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class AnnounceSearchAdapter extends BaseAdapter {

    private Context context;
    public String keyword;
    public List<Announcement> mData;

    public AnnounceSearchAdapter(Context c, List<Announcement> data, String key) {
        this.mData = data;
        this.context = c;
        this.keyword = key;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            // A new row is built only when there is no recycled view to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.search_prompt_list_item, null);
            holder = new ViewHolder();
            holder.line = view.findViewById(R.id.line);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.tvContent = (TextView) view.findViewById(R.id.content);
            holder.tvTime = (TextView) view.findViewById(R.id.time);
            // The holder is stored on the row so that later calls with this recycled row skip the
            // findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Announcement ac = mData.get(i);
        // The divider is hidden only on the first row, so the list starts with no line above it.
        holder.line.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        // indexOf finds only the first, case-sensitive match, and the title must be non-null here.
        // For example, with the title "Office notice" and the keyword "notice", tstart is 7 and
        // characters 7 to 13 are colored.
        int tstart = ac.getTitle().indexOf(keyword);
        if (tstart >= 0) {
            TextViewUtil.setTextColor(holder.tvTitle, ac.getTitle(), Color.parseColor("#007AFF"), tstart,
                    tstart + keyword.length());
        } else {
            holder.tvTitle.setText(ac.getTitle());
        }
        // Content is matched the same way as the title and must also be non-null.
        int cstart = ac.getContent().indexOf(keyword);
        if (cstart >= 0) {
            TextViewUtil.setTextColor(holder.tvContent, ac.getContent(), Color.parseColor("#007AFF"), cstart,
                    cstart + keyword.length());
        } else {
            holder.tvContent.setText(ac.getContent());
        }
        // A new formatter is built for each row and writes the publish time as year-month-day,
        // using the device's default time zone.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(ac.getPublishTime()));
        return view;
    }

    private class ViewHolder{
        private View line;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
    }
}
