/*
 * Binds a completed row in the "my placed orders" list. Swipe is turned off, the avatar is loaded
 * from the cloud or the legacy source, and the deadline is shown as HH:mm in fixed grey. A CC
 * label appears only for order class "2", and every state that a recycled holder could carry is
 * reset first.
 */
package com.nd.erp.todo.view.fragment;

import android.content.Context;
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

/**
 * "我下的单 已完成"列表项绑定器
 *
 */
public class MyPlaceOrderCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder{

	/**
	 * 时间格式化
	 */
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
	/**
	 * 默认颜色描述
	 */
	private static final int COLOR_DEFAULT = 0xFF999999;


	@Override
	public void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, EnPeopleOrder item) {
		((SwipeItemLayout)holder.itemView).setSwipeEnable(false);
		Context ctx = holder.avatar.getContext();
		holder.timeline.setVisibility(View.VISIBLE);

		// Clears any warning icon a recycled holder showed for an active order.
		holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		holder.warn.setVisibility(View.VISIBLE);

		holder.avatar.setImageResource(R.drawable.cloudoffice_default_portrait);
		// The default portrait is set first, so a failed lookup or a number-parsing error in the
		// company or person code leaves the placeholder.
		try {
			String userCode = item.getsOuPersonCode();
			if (TodoContext.isCloudServerUrl()) {
				// The cloud path maps the person code to a user id within the current company
				// before loading the avatar.
				ImagesLoader.getInstance(ctx).displayAvatar(PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()),Long.parseLong(userCode)), holder.avatar);
			} else {
				HeadImageLoader.displayHead(userCode, R.drawable.cloudoffice_default_portrait, holder.avatar);
			}

		} catch (Exception e) {
			// 头像加载失败时忽略
		}

		// Completed rows always use the neutral grey.
		holder.timeline.setTextColor(COLOR_DEFAULT);
		Date date = item.getDemDate();
		holder.warn.setText(null);
		// Only hour and minute are shown, so a due time of 9:05 appears as "09:05". A null deadline
		// leaves the time line empty.
		holder.timeline.setText(date == null ? null : TIME_FORMAT.format(date));

		holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);

		holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		holder.name.setText(item.getsOuPeople());
		holder.title.setText(item.getXmName());
		// For order class "2", the row gets a translucent grey label marking it as a CC. Otherwise
		// the label is hidden, so recycled views do not keep it.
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
