/*
 * Fills a grid of people for a notice's read record. Each cell is a quarter of the given screen
 * width and shows the person's name and an avatar looked up by user id. The person's time is shown
 * only when type is 1. The list is fixed at construction and cannot be swapped.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.announcement.entity.Person;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;

import java.util.List;

/**
 * Who read or did not read a notice (type 1 read, 2 unread): avatar, name and, for readers, the time.
 * Four cells a row across the screen width.
 */
public class AnnounceRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<Person> list;
    private final int type;
    private final int cellWidth;

    public AnnounceRecordAdapter(Context context, List<Person> list, int type, int screenWidth) {
        this.context = context;
        this.list = list;
        this.type = type;
        // Integer division, so a 1080-pixel screen gives 270-pixel cells, and any remainder under
        // 4 pixels is dropped.
        this.cellWidth = screenWidth / 4;
    }

    @Override
    public int getCount() {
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
            // Inflating without a parent drops the layout's own root size, so the width is set by
            // hand on the new view. Reused cells keep it.
            convertView = LayoutInflater.from(context).inflate(R.layout.announce_record_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Person p = list.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        name.setText(p.getPersonName());
        // The time is empty for type 2 and for a missing time, so a reused cell never keeps an
        // earlier person's time.
        time.setText(type == 1 && p.getdAddTime() != null ? p.getdAddTime() : "");
        // The avatar is keyed by a user id that PeopleDao maps from the company id (parsed as a
        // number) and the person's id.
        long uid = PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()), p.getPersonId());
        AvatarLoaderUtil.displayAvatar(uid, avatar, null);
        return convertView;
    }
}
