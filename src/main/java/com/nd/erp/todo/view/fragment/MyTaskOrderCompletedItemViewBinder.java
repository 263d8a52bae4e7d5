/*
 * Binds one completed row of the current user's task orders, which has no swipe actions and no
 * deadline warning. The avatar uses the person code, falling back to the sInPersoncode value, and
 * loads from the cloud by UC id or locally by code. The row then shows only the deadline time, a
 * plain status dot, the sMPeople name, the title and a CC tag when the order class is "2".
 */
package com.nd.erp.todo.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.erp.recyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTaskOrderCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder {

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private static final int COLOR_DEFAULT = 0xFF999999;

    @Override
    public void onBindViewHolder(final TodoTasksAdapter.TodoOrderHolder holder, final int position, final EnPeopleOrder item) {
        ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);

        Context ctx = holder.avatar.getContext();

        //重新启用timeline
        holder.timeline.setVisibility(View.VISIBLE);
        //防止被其他的刷为状态的图标
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.warn.setVisibility(View.VISIBLE);

        //头像
        try {
            String userCode = item.getPersonCode();
            // Falls back to sInPersoncode when the person code is null or empty. If both are
            // empty, parseLong fails on cloud servers and the catch shows the default portrait.
            if (TextUtils.isEmpty(userCode)) {
                userCode = item.getsInPersoncode();
            }

            if (TodoContext.isCloudServerUrl()) {
                // As in the other binders, the cloud path needs the company id and the person code
                // to parse as longs.
                ImagesLoader.getInstance(ctx).displayAvatar(PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(userCode)), holder.avatar);
            } else {
                HeadImageLoader.displayHead(userCode, R.drawable.cloudoffice_default_portrait, holder.avatar);
            }
        } catch (Exception ignored) {
            // Any failure falls back to the default portrait, so a recycled row never keeps
            // another person's avatar.
            holder.avatar.setImageResource(R.drawable.cloudoffice_default_portrait);
        }

        // 截止时间/状提示和圆点颜色

        holder.timeline.setTextColor(COLOR_DEFAULT);
        // A null deadline leaves the time line empty.
        Date date = item.getDemDate();

        // The warning text and icon are cleared, because a recycled holder may still carry an
        // overdue or today warning from another binder.
        holder.warn.setText(null);
        holder.timeline.setText(date == null ? null : TIME_FORMAT.format(date));
        holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


        // 待办信息
        holder.name.setText(item.getsMPeople());
        // The CC tag is the only remaining row-specific decoration. It is shown when the order
        // class is "2" and hidden otherwise.
        holder.title.setText(item.getXmName());

        //抄送标志
        boolean cc = "2".equals(item.getOrderClass());
        if (cc) {
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            holder.hit.setVisibility(View.GONE);
        }

    }
}
