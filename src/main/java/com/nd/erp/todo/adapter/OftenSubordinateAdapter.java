package com.nd.erp.todo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.EnSubordinate;

import java.util.List;

/**
 * 下级Adapter
 */
public class OftenSubordinateAdapter extends BaseAdapter {
    private Context context;
    private List<EnSubordinate> list;

    public OftenSubordinateAdapter(Context context, List<EnSubordinate> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since a null list throws here.
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against parent without attaching, so the row keeps its XML layout
            // parameters and the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.erp_todo_select_subordinate_item, parent, false);
            viewHolder.txtMyName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.imgMyHead = (ImageView) convertView.findViewById(R.id.imgHead);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置姓名
        viewHolder.txtMyName.setTextColor(context.getResources().getColor(R.color.erp_todo_gray_txt));
        viewHolder.txtMyName.setText(list.get(position).getName());
        //设置头像
        if (TodoContext.isCloudServerUrl()) {
            // Both the company id and the code must be decimal numeric strings, otherwise
            // Long.parseLong throws NumberFormatException.
            ImagesLoader.getInstance(context).displayAvatar(PeopleDao.getUcIdByPId(
                    Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(list.get(position).getCode())), viewHolder.imgMyHead);
        } else {
            HeadImageLoader.displayHead(list.get(position).getCode(),
                    R.drawable.cloudoffice_default_portrait, viewHolder.imgMyHead);
        }

        return convertView;
    }

    class ViewHolder {
        TextView txtMyName;//人名文本
        ImageView imgMyHead; //头像
    }

}
