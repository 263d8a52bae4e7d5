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
import com.nd.erp.todo.common.HolidayUtil;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.DateHelper;

public class MyTaskOrderUnCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder {
    /**
     * ARGB colors with full alpha: grey for the timeline and for neutral rows, orange for warnings
     * on today's or future rows, red for overdue warnings.
     */
    private static final int COLOR_DEFAULT = 0xFF999999;
    private static final int COLOR_ORANGE = 0xFFF6720E;
    private static final int COLOR_RED = 0xFFff5a5a;
    /**
     * Formats only hour and minute on a 24-hour clock, so the date part of a due date is never
     * shown on today's or later rows.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);

    /**
     * Used by every swipe-button click handler; it stays null until setPresenter is called.
     */
    private AbsTodoTasksPresenter mPresenter;

    /**
     * Returns this so the binder can be created and configured in one expression.
     */
    public MyTaskOrderUnCompletedItemViewBinder setPresenter(AbsTodoTasksPresenter mPresenter) {
        this.mPresenter = mPresenter;
        return this;
    }

    @Override
    public void onBindViewHolder(final TodoTasksAdapter.TodoOrderHolder holder, int position, final EnPeopleOrder item) {
        // The avatar view's context supplies both the image loaders and the string resources used
        // for every formatted label below.
        final Context ctx = holder.avatar.getContext();

        // Init
        holder.timeline.setVisibility(View.VISIBLE);
        // Holders are recycled, and only some branches below set a warn icon, so the previous
        // row's icon is cleared first. Without this, a row whose warn is only colored would keep a
        // stale icon.
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.warn.setVisibility(View.VISIBLE);

        // Avatar
        try {
            // When personCode is null or empty, sInPersoncode is used for the avatar. The swipe
            // actions still compare only personCode.
            String userCode = item.getPersonCode();
            if (TextUtils.isEmpty(userCode)) {
                userCode = item.getsInPersoncode();
            }

            if (TodoContext.isCloudServerUrl()) {
                // Both ids are parsed as longs. A non-numeric company or user code throws here;
                // the catch below swallows it and shows the default portrait.
                ImagesLoader.getInstance(ctx).displayAvatar(PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(userCode)), holder.avatar);
            } else {
                // Outside the cloud server, the user code string is handed straight to
                // HeadImageLoader along with the default portrait resource.
                HeadImageLoader.displayHead(userCode, R.drawable.cloudoffice_default_portrait, holder.avatar);
            }
        } catch (Exception e) {
            // Any failure in the avatar block, including the number parsing above, falls back to
            // the default portrait instead of leaving a recycled image.
            holder.avatar.setImageResource(R.drawable.cloudoffice_default_portrait);
        }

        // Time line & Warn
        holder.timeline.setTextColor(COLOR_DEFAULT);
        // The due date must be non-null: before and isSameDay are called on it with no guard.
        Date itemDate = item.getDemDate();
        Date now = new Date();

        // The check is strict, so a due date exactly equal to now is not overdue and goes on to
        // the same-day check.
        if (itemDate.before(now)) { // 已过期
            long diffMills = now.getTime() - itemDate.getTime();
            // One full day is removed for each count that HolidayUtil returns for the due date.
            // For example, 3 days late with 1 holiday gives exdiffMills of 2 days.
            long exdiffMills = diffMills - (HolidayUtil.getInstance().holidayCount(itemDate) * 86400000L);

            String showString;
            // Past one working day, the overdue amount counts from the end of that first day.
            // Example: 30 h late with no holidays gives days = 6/24 = 0.25, so the hour message
            // shows floor(0.25*24+0.5) = 6. At 60 h late, days = 1.5, so the day message shows
            // floor(1.5+0.5) = 2.
            if (exdiffMills > 86400000L) {
                double days = (exdiffMills - 86400000L) / (double) 86400000L;

                if (days < 0.5) {
                    showString = String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_warn_violation_hour), (int) Math.floor(days * 24 + 0.5));
                } else {
                    showString = String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_warn_violation_day), (int) Math.floor(days + 0.5));
                }

                // The timeline uses DateHelper.dateDiff on the raw dates, so holiday days are not
                // removed there, unlike in the warn text.
                holder.timeline.setText(String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_fmt_day), DateHelper.dateDiff(itemDate, now)));

            } else {
                // Within the first working day after the due date, this counts the hours left in
                // it. Example: exdiffMills of 20 h gives hours = 4, so floor(4) = 4 is shown. At
                // 23.5 h late, hours = 0.5 and the coming-violation text is shown instead.
                double hours = (86400000L - exdiffMills) / (double) 3600000L;

                if (hours > 1) {
                    showString = String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_x_hour_will_violation_fmt), (int) Math.floor(hours));
                } else {
                    showString = ctx.getString(R.string.erp_todo_task_warn_coming_violation);
                }

                // Whole hours since the due date, after holiday days are removed, truncated by
                // integer division: 20.9 h shows as 20.
                holder.timeline.setText(String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_fmt_hour), exdiffMills / 3600000L));
            }

            holder.warn.setText(showString);
            holder.warn.setTextColor(COLOR_RED);
            // Overdue rows always get the red warn color and the expire dot, whatever their state
            // or mark.
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_expire);

        } else if (TodoUtil.isSameDay(now, itemDate)) { // 当天
            // The state check runs before the mark checks, so state 06001 wins even when the mark
            // is 10 or 60. The same order is repeated in the later-day branch.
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
                // Remaining time until the due moment. Integer division floors it, so 2 h 59 min
                // gives diffHour = 2, and anything under one hour shows the coming-overdue text.
                long diff = itemDate.getTime() - now.getTime();
                long diffHour = diff / 3600000L;

                String warn;
                if (diffHour < 1) {
                    warn = ctx.getString(R.string.erp_todo_task_warn_coming_overdue);
                } else {
                    warn = String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_x_hour_will_overdue_fmt), diffHour);
                }

                // The delay-count sentence is appended only when the count is positive. Zero or
                // negative counts add nothing.
                int delayTime = item.getDelayTimes();
                if (delayTime > 0) {
                    warn += String.format(Locale.getDefault(), ctx.getString(R.string.erp_todo_task_applied_delay_x_times_fmt), delayTime);
                }

                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setText(warn);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            }

            holder.timeline.setText(TIME_FORMAT.format(itemDate));
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_today);

        } else { // 正常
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
                // Clearing the text keeps the warn view visible but empty. Its icon was already
                // removed at the top of this method.
                holder.warn.setText(null);
            }

            holder.timeline.setText(TIME_FORMAT.format(itemDate));
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        }

        // Name & title
        holder.name.setText(item.getsMPeople());
        // Name and title are set on every bind, so recycled rows never keep the previous order's
        // text.
        holder.title.setText(item.getXmName());

        // Hit
        boolean showCc = "2".equals(item.getOrderClass());
        if (showCc) {
            // The 0x88 alpha makes the grey badge background semi-transparent.
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);

        } else {
            // GONE rather than INVISIBLE, so non-CC rows leave no empty space where the badge
            // would be.
            holder.hit.setVisibility(View.GONE);
        }

        // Rows from this binder are never completed, so only the CC flag and rows without
        // actions disable swipe.
        bindAction(holder, item, showCc, false);
    }

    /**
     * Disables swipe for CC or completed rows and rows without actions. Otherwise it binds the
     * actions for the row's mark and state onto the first and second buttons.
     */
    private void bindAction(final TodoTasksAdapter.TodoOrderHolder holder, final EnPeopleOrder item, boolean cc, boolean completed) {
        if (cc || completed) {
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);

        } else {
            // The current user is compared with personCode only, without the sInPersoncode
            // fallback used for the avatar.
            List<OuActions> actions = getOuActionList(item.getMark(), item.getState(), item.getPersonCode());
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(!actions.isEmpty());

            // Each list from getOuActionList holds one action for the first button and one for the
            // second. Both buttons are therefore rewritten on every bind that enables swipe.
            for (OuActions action : actions) {
                switch (action) {
                    case AcceptRework:
                        holder.first.setText(R.string.erp_todo_task_action_acceptRework);
                        // Every click handler closes the swipe layout first, so the row returns to
                        // rest, and then passes the order and the root view to the presenter.
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.acceptRework(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);
                        break;

                    case ApplyDelay:
                        // ApplyDelay goes on the second button, next to Feedback on the first, for
                        // the marks 30 through 80 handled below.
                        holder.second.setText(R.string.erp_todo_task_action_applyDelay);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.applyDelay(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_delay, 0, 0);
                        break;

                    case Finish:
                        holder.second.setText(R.string.erp_todo_task_action_complete);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.complete(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_complete, 0, 0);
                        break;

                    case Feedback:
                        holder.first.setText(R.string.erp_todo_task_action_feedback);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.feedback(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_feedback, 0, 0);
                        break;

                    case Reject:
                        holder.second.setText(R.string.erp_todo_task_action_refuseOrder);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.refuse(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_refuse, 0, 0);
                        break;

                    case SelfDo:
                        holder.first.setText(R.string.erp_todo_task_action_acceptOrder);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.selfAccept(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);
                        break;

                    case Edit:
                        holder.first.setText(R.string.erp_todo_task_action_modify);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.modify(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_edit, 0, 0);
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

                    case End:
                        holder.first.setText(R.string.erp_todo_task_action_finish);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.finish(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_finish, 0, 0);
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

                    case Rework:
                        holder.second.setText(R.string.erp_todo_task_action_rework);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.rework(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_return, 0, 0);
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

                    // Urge is handled like the other second-button actions and shares the stop
                    // icon. getOuActionList never adds it.
                    case Urge:
                        holder.second.setText(R.string.erp_todo_task_action_urge);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.urge(item, holder.itemView.getRootView());
                            }
                        });
                        // This is the last case, so leaving out break still ends the switch.
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_stop, 0, 0);
                }
            }
        }
    }

    /**
     * Builds the action pair from the state, the numeric mark and the person code. Mark values not
     * listed in the switch give an empty list, which turns swipe off.
     */
    private List<OuActions> getOuActionList(String status, String state, String inPersonCode) {
        List<OuActions> actList = new ArrayList<>();

        // A delay pending in state 06001 gets accept and reject actions only when personCode
        // matches the current user. Otherwise the mark decides, even while that state holds.
        if ("06001".equals(state) && UserWrapper.getCurrentUserId().equals(inPersonCode)) {
            actList.add(OuActions.AcceptDelay);
            actList.add(OuActions.RejectDelay);
        } else {
            // The mark must be a numeric string here. A null or non-numeric mark throws
            // NumberFormatException, and nothing in onBindViewHolder catches it.
            int taskStatus = Integer.valueOf(status);
            switch (taskStatus) {
                case 10:
                    actList.add(OuActions.SelfDo);
                    actList.add(OuActions.Reject);
                    break;

                case 20:
                    actList.add(OuActions.Edit);
                    actList.add(OuActions.Stop);
                    break;

                // These six marks all share the feedback and apply-delay pair.
                case 30:
                case 40:
                case 45:
                case 50:
                case 55:
                case 80:
                    actList.add(OuActions.Feedback);
                    actList.add(OuActions.ApplyDelay);
                    break;

                case 60:
                    actList.add(OuActions.End);
                    actList.add(OuActions.Rework);
                    break;

                // Mark 70 puts AcceptRework on the first button and Finish on the second.
                case 70:
                    actList.add(OuActions.AcceptRework);
                    actList.add(OuActions.Finish);
                    break;
            }
        }

        return actList;
    }


    /**
     * Actions a row's swipe buttons can offer. bindAction decides for each one which button it
     * goes on and which presenter method it calls.
     */
    enum OuActions {
        SelfDo,
        Reject,
        Feedback,
        ApplyDelay,
        AcceptRework,
        Finish,
        Edit,
        Stop,
        End,
        Rework,
        AcceptDelay,
        RejectDelay,
        Urge,
    }
}
