/*
 * Binds one unfinished row of the orders placed by the current user, filling an adapter-supplied
 * holder with the assignee's avatar, a deadline warning, a timeline text, a status dot, the title
 * and a CC tag. onBindViewHolder picks one of three deadline cases: overdue, due later today, or
 * due on a later day. It then hands the row to bindAction, which asks getInActionList which swipe
 * buttons apply and wires them to the presenter. setPresenter must be called before any swipe
 * button is clicked, because every click handler calls mPresenter.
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
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.DateHelper;

public class MyPlaceOrderUnCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder {

    /**
     * Month and day without padding, so 5 March formats as "3/5". It is used only for the overdue
     * warning.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M/d", Locale.CHINESE);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);

    /**
     * ARGB colours: grey for the timeline, orange for warnings due today or later, red for overdue
     * warnings.
     */
    private static final int COLOR_DEFAULT = 0xFF999999;
    private static final int COLOR_ORANGE = 0xFFF6720E;
    private static final int COLOR_RED = 0xFFFF5A5A;
    private AbsTodoTasksPresenter mPresenter;

    /**
     * Returns this so the setter can be chained where the binder is created.
     */
    public MyPlaceOrderUnCompletedItemViewBinder setPresenter(AbsTodoTasksPresenter presenter) {
        mPresenter = presenter;
        return this;
    }

    @Override
    public void onBindViewHolder(final TodoTasksAdapter.TodoOrderHolder holder, final int position, final EnPeopleOrder item) {

        // The avatar view's context supplies the string resources and the cloud image loader
        // below.
        Context ctx = holder.avatar.getContext();

        //重新启用timeline
        holder.timeline.setVisibility(View.VISIBLE);
        //防止被其他的刷为状态的图标
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Every bind below sets or clears the warning text, so the view can stay visible.
        holder.warn.setVisibility(View.VISIBLE);

        //头像
        try {
            String userCode = item.getsOuPersonCode();
            if (TodoContext.isCloudServerUrl()) {
                // On cloud servers the avatar is looked up by UC id, derived from the company id
                // and the person code. Both must parse as longs. Any parse or load failure falls
                // back to the default portrait.
                ImagesLoader.getInstance(ctx).displayAvatar(PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(userCode)), holder.avatar);
            } else {
                // Off the cloud, the raw person code is passed through, and the default portrait
                // is used as a placeholder.
                HeadImageLoader.displayHead(userCode, R.drawable.cloudoffice_default_portrait, holder.avatar);
            }
        } catch (Exception ignored) {
            // Any exception from parsing or loading leaves the default portrait instead of a stale
            // image from a recycled row.
            holder.avatar.setImageResource(R.drawable.cloudoffice_default_portrait);
        }

        // 截止时间/状提示和圆点颜色

        holder.timeline.setTextColor(COLOR_DEFAULT);
        Date date = item.getDemDate();
        Date now = new Date();
        // The overdue check runs before the same-day check, so a deadline earlier today counts as
        // overdue rather than as "today".
        if (date.before(now)) {
            holder.warn.setText(String.format(Locale.getDefault(), "%s%s", ctx.getString(R.string.erp_todo_td_label_complete), DATE_FORMAT.format(date)));
            holder.warn.setTextColor(COLOR_RED);
            // The product is 86,400,000 ms, which still fits in int arithmetic before it is
            // widened to long.
            long DAY = 1000 * 60 * 60 * 24;
            long gap = now.getTime() - date.getTime();
            // When the deadline is less than a day past, whole hours are shown by integer
            // division. For example, 5 h 59 min overdue gives 21,540,000 / 3,600,000 = 5.
            if (gap < DAY) {
                long HOUR = 1000 * 60 * 60;
                holder.timeline.setText(String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_fmt_hour), gap / HOUR));
            } else {
                // At a day or more past, the count of days comes from DateHelper.dateDiff instead
                // of the millisecond gap.
                int days = DateHelper.dateDiff(date, now);
                holder.timeline.setText(String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_fmt_day), days));
            }
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_expire);

        } else if (TodoUtil.isSameDay(now, date)) { // 今天
            //当天要修改订单
            if ("06001".equals(item.getState())) {
                holder.warn.setText(R.string.erp_todo_task_state_to_accept_delay);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else if ("10".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
            } else if ("60".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else {
                long HOUR = 1000 * 60 * 60;
                // Hours left are truncated. For example, 2 h 40 min left gives 2, and 40 min left
                // gives 0, which takes the "coming overdue" label below.
                long gap = (date.getTime() - now.getTime()) / HOUR;
                String label;
                if (gap < 1.0D) {
                    label = ctx.getString(R.string.erp_todo_task_warn_coming_overdue);
                } else {
                    label = String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_x_hour_will_overdue_fmt), gap);
                }
                int delayTimes = item.getDelayTimes();
                // The delay count is appended only when at least one delay was applied, giving for
                // example "2 hours ... applied 1 time".
                if (delayTimes > 0) {
                    label += String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_applied_delay_x_times_fmt), delayTimes);
                }
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setText(label);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            }
            // On a same-day deadline the timeline shows only the time, such as "17:30".
            holder.timeline.setText(TIME_FORMAT.format(date));
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_today);
        } else {
            // Future deadlines get the same state and mark labels as today, but no hours-left text
            // when neither matches.
            if ("06001".equals(item.getState())) {
                holder.warn.setText(R.string.erp_todo_task_state_to_accept_delay);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else if ("10".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
            } else if ("60".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else {
                // Clearing the text keeps a recycled holder from showing the previous row's
                // warning.
                holder.warn.setText(null);
            }

            holder.timeline.setText(TIME_FORMAT.format(date));
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        }

        // 待办信息
        holder.name.setText(item.getsOuPeople());
        holder.title.setText(item.getXmName());

        //抄送标志
        boolean cc = "2".equals(item.getOrderClass());
        // Order class "2" marks a CC copy. These rows get a half-transparent grey tag (alpha 0x88)
        // and, in bindAction, no swipe actions.
        if (cc) {
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            holder.hit.setVisibility(View.GONE);
        }

        //有disable行为
        boolean alreadyCompleted = false;
        // alreadyCompleted is always false in this binder, so only CC rows and rows without
        // actions lose swiping.
        bindAction(holder, item, cc, alreadyCompleted);
    }

    /**
     * Enables swiping only when the row has actions, then writes the label, icon and click handler
     * of holder.first and holder.second for each action in the list.
     */
    private void bindAction(final TodoTasksAdapter.TodoOrderHolder holder, final EnPeopleOrder item, boolean cc, boolean alreadyCompleted) {

        if (cc || alreadyCompleted) {
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
        } else {
            // Each non-empty list holds one action for the first button and one for the second:
            // Edit with Urge, End with Rework, or AcceptDelay with RejectDelay. So both buttons
            // are rewritten on every bind that enables swiping.
            List<InActions> actions = getInActionList(item.getMark(), item.getState());
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(!actions.isEmpty());
            // Each handler captures this row's holder and item. It closes the swipe menu first,
            // then passes the item and the row's root view to the matching presenter method.
            for (InActions action : actions) {

                switch (action) {
                    case Edit: {
                        holder.first.setText(R.string.erp_todo_task_action_modify);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.modify(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_edit, 0, 0);

                    }
                    break;
                    case AcceptDelay:
                        holder.first.setText(R.string.erp_todo_task_action_acceptDelay);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.acceptDelay(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);
                        break;
                    case RejectDelay:
                        holder.second.setText(R.string.erp_todo_task_action_refuseDelay);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.refuseDelay(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_refuse, 0, 0);
                        break;
                    case End:
                        holder.first.setText(R.string.erp_todo_task_action_finish);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.finish(item, holder.itemView.getRootView());
                            }
                        });
                        // 完成大拇指
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_finish, 0, 0);
                        break;
                    case Rework:
                        holder.second.setText(R.string.erp_todo_task_action_rework);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.rework(item, holder.itemView.getRootView());
                            }
                        });
                        // 继续修改箭头
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_return, 0, 0);
                        break;
                    case Urge:
                        holder.second.setText(R.string.erp_todo_task_action_urge);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.urge(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_stop, 0, 0);
                        break;


                    case Stop:
                        holder.second.setText(R.string.erp_todo_task_action_stop);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.stop(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_stop, 0, 0);
                        break;
                }
            }
        }
    }

    /*
     * 如果是10/20/40/50/70/80->编辑、催办
     * 如果是60->完成、继续修改
     * 如果是06001->同意延期、拒绝延期
     */
    private List<InActions> getInActionList(String status, String minorStatus) {
        // Note that status is the order's mark and minorStatus is its state.
        List<InActions> actList = new ArrayList<>();


        //延期操作
        if ("06001".equals(minorStatus)) {
            // A pending delay request overrides the mark completely, so the mark is not parsed in
            // this case.
            actList.add(InActions.AcceptDelay);
            actList.add(InActions.RejectDelay);
        } else {
            // The mark is trimmed and parsed. A non-numeric value throws NumberFormatException out
            // of the bind, and a numeric mark outside the listed cases, such as 30 or 90, gives an
            // empty list and so no swiping.
            int taskStatus = Integer.valueOf(status.trim());
            switch (taskStatus) {
                case 10:
                case 20:
                case 40:
                case 50:
                case 70:
                case 80: {
                    actList.add(InActions.Edit);
                    actList.add(InActions.Urge);
                }
                break;
                case 60: {
                    actList.add(InActions.End);
                    actList.add(InActions.Rework);
                }
            }
        }
        return actList;
    }


    /**
     * Action kinds a row can offer. Each kind decides which swipe button it writes and which
     * presenter method its click calls.
     */
    enum InActions {
        Edit, Stop, AcceptDelay, RejectDelay, End, Rework, Urge
    }
}
