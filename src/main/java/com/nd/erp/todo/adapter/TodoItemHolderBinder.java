/*
 * Binds one to-do row: tapping the row opens the detail screen, and the avatar, title, user name,
 * deadline warning and due time are filled from the item. Each row is judged overdue, due today or
 * in the future against one fixed instant, and the item's state and mark codes then pick the
 * warning text and the two swipe buttons. Swipe buttons either run a server call on an io thread
 * through a progress subscriber, or open an action activity through the fragment supplied by the
 * caller. A "Y" reply code hands the item to the remove listener, and the tab badges are refreshed
 * after every reply. Every click goes through ClickWrapper, so nothing happens while the role
 * manager reports dismission.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.erp.recyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.common.HolidayUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nd.erp.sdk.util.DateHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 待办列表项绑定
 */
public class TodoItemHolderBinder  implements TodoItemsAdapter.ItemViewHolderBinder {

    /**
     * Orange text colour for the today and future warnings; overdue warnings use red instead.
     */
    private static final int COLOR_ORANGE = 0xfff6720e;
    /**
     * Receives an item only after the server answers an action with code "Y", so the owner can
     * drop that row from the list.
     */
    public interface OnItemRemoveListener {
        void onItemRemove(EnToDoListItem item);
    }
    /**
     * Supplied by the host: startActivityForResult is used for the row tap with request code 1,
     * and getFragment is the fragment that the action activities report their results to.
     */
    public interface ICallStartActivityForResult {
        void startActivityForResult(Intent intent, int index);
        Fragment getFragment();
    }

    /**
     * Used for string lookups, toasts, the progress dialog and starting the edit screen.
     */
    private Context mContext;
    /**
     * Created once, so every row bound by this binder is measured against the same instant, the
     * moment the binder was built, and not against the clock at bind time.
     */
    private Date mDate = new Date();
    private ICallStartActivityForResult mICallStartActivityForResult;
    /**
     * Resource strings are read once in the constructor so binding does no lookups; the names
     * ending in fmt, hour and day are patterns passed to String.format with one integer.
     */
    private String erp_todo_task_warn_violation_hour;
    private String erp_todo_p_overdue;
    private String erp_todo_p_today;
    private String erp_todo_task_warn_violation_day;
    private String erp_todo_task_x_hour_will_violation_fmt;
    private String erp_todo_task_warn_coming_violation;
    private String erp_todo_task_fmt_hour;
    private String erp_todo_task_fmt_day;
    private String erp_todo_task_state_to_accept_delay;
    private String erp_todo_task_state_applied_delay;
    private String erp_todo_task_x_hour_will_overdue_fmt;
    private String erp_todo_task_warn_coming_overdue;
    private String erp_todo_task_action_refuseDelay;

    /*滑动列表中的 点击事件 使用*/
    private View.OnClickListener mFinishClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            finishOrder(obj);
        }
    };
    /**
     * Marks the item as fully done through the feedback call.
     */
    private View.OnClickListener mCompleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            completeOrder(obj);
        }
    };


    /**
     * All cached strings are read from ctx here, so ctx must be able to resolve the module's
     * resources.
     */
    public TodoItemHolderBinder(Context ctx, ICallStartActivityForResult callStartActivityForResult) {
        mContext = ctx;
        mICallStartActivityForResult = callStartActivityForResult;

        erp_todo_task_warn_violation_hour = mContext.getString(R.string.erp_todo_task_warn_violation_hour);
        erp_todo_p_overdue = mContext.getString(R.string.erp_todo_p_overdue);
        erp_todo_p_today = mContext.getString(R.string.erp_todo_p_today);
        erp_todo_task_warn_violation_day = mContext.getString(R.string.erp_todo_task_warn_violation_day);
        erp_todo_task_x_hour_will_violation_fmt = mContext.getString(R.string.erp_todo_task_x_hour_will_violation_fmt);
        erp_todo_task_warn_coming_violation = mContext.getString(R.string.erp_todo_task_warn_coming_violation);
        erp_todo_task_fmt_hour = mContext.getString(R.string.erp_todo_task_fmt_hour);
        erp_todo_task_fmt_day = mContext.getString(R.string.erp_todo_task_fmt_day);
        erp_todo_task_state_to_accept_delay = mContext.getString(R.string.erp_todo_task_state_to_accept_delay);
        erp_todo_task_state_applied_delay = mContext.getString(R.string.erp_todo_task_state_applied_delay);
        erp_todo_task_x_hour_will_overdue_fmt = mContext.getString(R.string.erp_todo_task_x_hour_will_overdue_fmt);
        erp_todo_task_warn_coming_overdue = mContext.getString(R.string.erp_todo_task_warn_coming_overdue);
        erp_todo_task_action_refuseDelay = mContext.getString(R.string.erp_todo_task_action_refuseDelay);

    }

    /**
     * 静态类 包装点击事件，离职状态下不响应
     */
    static class ClickWrapper implements View.OnClickListener {
        /**
         * The real listener; it runs only if the dismission check passes at click time.
         */
        @NonNull final View.OnClickListener inner;
        ClickWrapper(@NonNull View.OnClickListener inner) {
            this.inner = inner;
        }

        /**
         * Builds a new wrapper on each bind, so the dismission check always wraps the listener set
         * for the current item.
         */
        static ClickWrapper wrap(View.OnClickListener inner) {
            return new ClickWrapper(inner);
        }

        @Override
        public void onClick(View v) {
            // The check runs at click time, not bind time, so a change in dismission status
            // applies to rows that are already shown.
            if (!RbacRoleManager.getInstance().isDismission()) {
                inner.onClick(v);
            }
        }
    }

    /**
     * Rebinds every view of a possibly recycled row; each branch sets or clears text, colour and
     * icons so that nothing from a previous item shows through.
     */
    @Override
    public void onBindViewHolder(TodoItemsAdapter.TodoItemHolder holder, final int position, EnToDoListItem item) {
        // The item is stored under the R.id.data key because the row listener reads it back from
        // the view when clicked, so a recycled row always opens the item bound last.
        holder.itemView.setTag(R.id.data, item);
        holder.itemView.setOnClickListener(ClickWrapper.wrap(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = v.getContext();
                final EnToDoListItem item = (EnToDoListItem) v.getTag(R.id.data);
                Intent intent = new Intent(ctx, TodoDetailActivity.class);
                intent.putExtra("EnPeopleOrder_id", item.getCode());
                // Started through the host with request code 1, so the host can refresh the list
                // when the detail screen returns.
                mICallStartActivityForResult.startActivityForResult(intent, 1);
            }
        }));
        //显示 头像
        try {
            // On the cloud server, the person id is mapped to a uc id for the company before
            // loading. Any exception, such as a user id that is not numeric, falls back to the
            // default face drawable.
            String userCode = item.getUserID();
            if (TodoContext.isCloudServerUrl()) {
                AvatarLoaderUtil.displayAvatar(PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(userCode)), holder.avatar, null);
            } else {
                AvatarLoaderUtil.displayAvatar(Long.parseLong(item.getUserID()), holder.avatar, null);
            }
        } catch (Exception e) {
            AvatarLoaderUtil.displayAvatar(ContextCompat.getDrawable(mContext, R.drawable.erp_library_face_default), 0, holder.avatar, null);
        }

        //标题
        String title = item.getTitle();
        holder.title.setText(title);
        //用户名
        holder.name.setText(item.getUserName());

        // Mark and state are code strings compared with literal values below; null simply matches
        // no branch.
        String mark = item.getMark();
        String state = item.getState();

        /*处理超时及接受状态标记*/
        Date d = item.getEndTime();
        // Always the fixed binder instant, see mDate.
        Date today = mDate;
        // Clears any icon left by a previous bind; the overdue branch below sets no icon of its
        // own.
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Overdue: the deadline lies before the binder instant.
        if (today.after(d)) {//超期
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_expire);

            long diffMills = today.getTime() - d.getTime();
            // Holiday days after the deadline are taken out, so that time does not count toward
            // the overdue period.
            long exdiffMills = diffMills - HolidayUtil.getInstance().holidayCount(d) * 24 * 3600 * 1000L;
            String text;
            // The first 24 working hours past the deadline count down to a violation; after that
            // the excess is shown. Example: 30h gives diffDay 0.25, so floor(6+0.5)=6 hours; 60h
            // gives 1.5 plus 0.5, so 2 days.
            if (exdiffMills > 24 * 3600 * 1000L) {
                double diffDay = (exdiffMills - 24 * 3600 * 1000L) / 1.0d / (24 * 3600 * 1000L);
                if (diffDay < 0.5) {
                    text = String.format(erp_todo_task_warn_violation_hour, (int) Math.floor(24 * diffDay + 0.5));
                } else {
                    diffDay += 0.5;
                    text = String.format(erp_todo_task_warn_violation_day, (int) Math.floor(diffDay));
                }
            } else {
                // Hours left before the violation: 10h overdue leaves 14, shown as 14; at 23.5h
                // only 0.5 is left, which is not more than 1, so the "coming violation" text is
                // used.
                double diffHour = (24 * 3600 * 1000L - exdiffMills) / 1.0d / (3600 * 1000L);
                if (diffHour > 1) {
                    text = String.format(erp_todo_task_x_hour_will_violation_fmt, (int) Math.floor(diffHour));
                } else {
                    text = erp_todo_task_warn_coming_violation;
                }
            }
            holder.warn.setText(text);
            // Red marks an overdue row.
            holder.warn.setTextColor(0xffff5a5a);
            holder.warn.setVisibility(View.VISIBLE);


            // The timeline uses the raw gap, holidays included. For a gap under a day: 2.2h
            // becomes 2.2+0.5=2.7, which rounds to 3 hours; a longer gap shows the day count from
            // DateHelper.
            if (diffMills < 24 * 3600 * 1000L) {
                holder.timeline.setText(String.format(erp_todo_task_fmt_hour, Math.round(diffMills / 1.0f / (3600 * 1000) + 0.5f)));
            } else {
                holder.timeline.setText(String.format(erp_todo_task_fmt_day, DateHelper.dateDiff(d, today)));
            }
        } else if (sameDate(d, today)) {//本日内
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_today);

            // A pending delay request ("06001") takes priority over the mark. The in-person sees
            // that it waits for their acceptance, anyone else sees that a delay was applied for.
            if ("06001".equals(state)) {//待接受延期申请
                String hint;
                if (UserWrapper.getCurrentUserId().equals(item.getInPersonCode())) {
                    hint = erp_todo_task_state_to_accept_delay;
                } else {
                    hint = erp_todo_task_state_applied_delay;
                }
                holder.warn.setText(hint);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else if ("10".equals(mark)) {//待接受
                holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
            } else if ("60".equals(mark)) {
                holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else {
                // Hours until the deadline, with 0.5 added so the floor rounds: 3.6h gives 4.1,
                // shown as 4; 0.4h gives 0.9, which is not above 1, so the "coming overdue" text
                // is shown.
                double diffHour = (d.getTime() - today.getTime()) / 1.0d / (3600 * 1000) + 0.5;
                String text;
                if (diffHour > 1) {
                    text = String.format(erp_todo_task_x_hour_will_overdue_fmt, (int) Math.floor(diffHour));
                } else {
                    text = erp_todo_task_warn_coming_overdue;
                }
                holder.warn.setText(text);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setVisibility(View.VISIBLE);
                int drawable;
                if ("10".equals(mark)) {
                    drawable = R.drawable.erp_todo_accepting;
                } else {
                    drawable = R.drawable.erp_todo_accepted;
                }
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
            }
            // Items due today show only the HH:mm of the deadline.
            holder.timeline.setText(TIME_FORMAT.format(d));
        } else { //未来
            if ("06001".equals(state)) {//待接受延期申请
                String hint;
                if (UserWrapper.getCurrentUserId().equals(item.getInPersonCode())) {
                    hint = erp_todo_task_state_to_accept_delay;
                } else {
                    hint = erp_todo_task_state_applied_delay;
                }
                holder.warn.setText(hint);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else if ("10".equals(mark)) {//待接受
                holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
            } else if ("60".equals(mark)) {
                holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else {
                holder.warn.setText(null);
            }
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
            holder.timeline.setText(TIME_FORMAT.format(d));
        }
        // The swipe buttons carry the item as their plain tag, which is where every action
        // listener reads it from.
        holder.first.setTag(item);
        holder.second.setTag(item);
        /*增加左滑 标签*/
        if ("06001".equals(state) && UserWrapper.getCurrentUserId().equals(item.getInPersonCode())) {//待接受延期申请
            holder.first.setText(R.string.erp_todo_task_action_acceptDelay);
            holder.first.setOnClickListener(ClickWrapper.wrap(mAcceptDelay));
            holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);

            holder.second.setText(erp_todo_task_action_refuseDelay);
            holder.second.setOnClickListener(ClickWrapper.wrap(mRefuseDelay));
            holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_refuse, 0, 0);
        } else if ("10".equals(mark)  || "30".equals(mark)) {//待接受
            holder.first.setText(R.string.erp_todo_task_action_acceptOrder);
            holder.first.setOnClickListener(ClickWrapper.wrap(mAcceptClick));
            holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);

            holder.second.setText(R.string.erp_todo_task_action_refuseOrder);
            holder.second.setOnClickListener(ClickWrapper.wrap(mRefuseClick));
            holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_refuse, 0, 0);
        } else if ("20".equals(mark)) {
            holder.first.setText(R.string.erp_todo_task_action_modify);
            holder.first.setOnClickListener(ClickWrapper.wrap(mEditTodo));
            holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_edit, 0, 0);

            holder.second.setText(R.string.erp_todo_task_action_stop);
            holder.second.setOnClickListener(ClickWrapper.wrap(mStopOrder));
            holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_stop, 0, 0);
        } else if ("40".equals(mark) || "50".equals(mark) ||"80".equals(mark)) {
            holder.first.setText(R.string.erp_todo_task_action_complete);
            holder.first.setOnClickListener(ClickWrapper.wrap(mCompleteClick));
            holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_complete, 0, 0);

            holder.second.setText(R.string.erp_todo_task_action_applyDelay);
            holder.second.setOnClickListener(ClickWrapper.wrap(mRequestDelay));
            holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_delay, 0, 0);
        } else if ("60".equals(mark)) {
            holder.first.setText(R.string.erp_todo_task_action_rework);
            holder.first.setOnClickListener(ClickWrapper.wrap(mReturnClick));
            holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_return, 0, 0);

            holder.second.setText(R.string.erp_todo_task_action_finish);
            holder.second.setOnClickListener(ClickWrapper.wrap(mFinishClick));
            holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_finish, 0, 0);
        } else if ("70".equals(mark)) {
            holder.first.setText(R.string.erp_todo_task_action_complete);
            holder.first.setOnClickListener(ClickWrapper.wrap(mCompleteClick));
            holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_complete, 0, 0);

            holder.second.setText(R.string.erp_todo_task_action_acceptRework);
            holder.second.setOnClickListener(ClickWrapper.wrap(mAcceptRework));
            holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);
        }
    }

    /**
     * 判断两个日期是否为同一天
     */
    private boolean sameDate(Date d1, Date d2) {
        // Compares day, month and year with the Date getters, which work in the default local time
        // zone; either date being null gives false.
        return d1!=null && d2!=null && d1.getDate()==d2.getDate() && d1.getMonth()==d2.getMonth() && d1.getYear()==d2.getYear();
    }

    /**
     * 找到滑动列表
     */
    private SwipeItemLayout findSwipeItemLayout(View v) {
        // Keeps walking after a match, so the result is the outermost SwipeItemLayout ancestor, or
        // null when the view has none; the action listeners depend on one being present.
        SwipeItemLayout swipe = null;
        ViewParent parent = v.getParent();
        while (parent != null) {
            if (parent instanceof SwipeItemLayout) {
                swipe = (SwipeItemLayout) parent;
            }
            parent = parent.getParent();
        }
        return swipe;
    }

    /**
     * Accepts the order directly through the server.
     */
    private View.OnClickListener mAcceptClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            acceptOrder(obj);
        }
    };

    /**
     * Refuse, rework, refuse-delay, apply-delay and stop need user input, so they open an activity
     * for result instead of calling the server here.
     */
    private View.OnClickListener mRefuseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            popupRejectTask(obj, v.getRootView());
        }
    };
    private View.OnClickListener mReturnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            popupRework(obj, v.getRootView());
        }
    };
    private View.OnClickListener mRefuseDelay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            popupRejectDelay(obj, v.getRootView());
        }
    };

    private View.OnClickListener mRequestDelay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            popupNewRequestDelay(obj, v.getRootView());
        }
    };

    /**
     * Accepts a pending delay request directly with an empty reason.
     */
    private View.OnClickListener mAcceptDelay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            acceptDelay(obj);
        }
    };

    /**
     * Loads the full task detail before opening the edit screen.
     */
    private View.OnClickListener mEditTodo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            editTodo(obj);
        }
    };
    /**
     * Accepts a rework request directly.
     */
    private View.OnClickListener mAcceptRework = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem obj = (EnToDoListItem) v.getTag();
            acceptRework(obj);
        }
    };
    /**
     * Opens the stop-order screen for the tagged item.
     */
    private View.OnClickListener mStopOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findSwipeItemLayout(v).close();
            EnToDoListItem item = (EnToDoListItem) v.getTag();
            popupStopOrder(item, v.getRootView());
        }
    };

    /**
     * Each action runs in two steps: the instance method builds a progress subscriber with its own
     * failure message, and the static method runs the call on an io thread and delivers the result
     * on the main thread.
     */
    private void acceptDelay(EnToDoListItem obj) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(obj, R.string.erp_todo_detail_acceptDelay_failure, mContext);
        acceptDelay(obj, subscriber);
    }

    private static void acceptDelay(final EnToDoListItem obj, Subscriber<EnResponse> subscriber) {
        Observable.OnSubscribe<EnResponse> onSubscribe =  new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // Whether the call returns or throws, onCompleted follows, after either onNext or
                // onError.
                try {
                    String user = UserWrapper.getCurrentUserId();  //id is String
                    String arrangementID = obj.getCode();
                    // A delay request accepted from the list carries no reason text.
                    String reason = "";
                    EnResponse res = ApiWrapper.acceptDelayTask(user, arrangementID, reason);
                    subscriber.onNext(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void finishOrder(EnToDoListItem obj) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(obj, R.string.erp_todo_detail_finish_failure, mContext);
        finishOrder(obj, subscriber);
    }

    /**
     * Ends the order as the current user through endTask.
     */
    private static void finishOrder(final EnToDoListItem obj, Subscriber<EnResponse> subscriber) {
        Observable.OnSubscribe<EnResponse> onSubscribe =  new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    String user = UserWrapper.getCurrentUserId();  //id is String
                    String arrangementID = obj.getCode();
                    EnResponse res = ApiWrapper.endTask(user, arrangementID);
                    subscriber.onNext(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void completeOrder(EnToDoListItem obj) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(obj, R.string.erp_todo_detail_complete_failure, mContext);
        completeOrder(obj, subscriber);
    }

    /**
     * Reports 100 with empty text through feedbackTask, under the item's out-person code rather
     * than the current user id.
     */
    private static void completeOrder(final EnToDoListItem obj, Subscriber<EnResponse> subscriber) {
        Observable.OnSubscribe<EnResponse> onSubscribe =  new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    EnResponse res = ApiWrapper.feedbackTask(obj.getOuPersonCode(), obj.getCode(), 100, "");
                    subscriber.onNext(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void acceptOrder(EnToDoListItem obj) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(obj, R.string.erp_todo_detail_alert_accept_failure, mContext);
        acceptOrder(obj, subscriber);
    }

    /**
     * Affirms the order with an empty remark and true for accept, under the current user id.
     */
    private static void acceptOrder(final EnToDoListItem obj, Subscriber<EnResponse> subscriber) {
        Observable.OnSubscribe<EnResponse> onSubscribe =  new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    String code = obj.getCode();
                    EnResponse res = ApiWrapper.affirmTask(code, "", true, UserWrapper.getCurrentUserId());
                    subscriber.onNext(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void acceptRework(EnToDoListItem obj) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(obj, R.string.erp_todo_detail_acceptRework_failure, mContext);
        acceptRework(obj, subscriber);
    }

    /**
     * Accepts the rework as the current user through acceptReworkTask.
     */
    private static void acceptRework(final EnToDoListItem obj, Subscriber<EnResponse> subscriber) {
        Observable.OnSubscribe<EnResponse> onSubscribe =  new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    String user = UserWrapper.getCurrentUserId();  //id is String
                    String arrangementID = obj.getCode();
                    EnResponse res = ApiWrapper.acceptReworkTask(user, arrangementID);
                    subscriber.onNext(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void editTodo(final EnToDoListItem obj) {
        // Any failure, including one from the detail request, is printed and shown as a toast, and
        // the edit screen is not opened.
        Observable.create(new Observable.OnSubscribe<EnPeopleOrder>() {
            @Override
            public void call(Subscriber<? super EnPeopleOrder> subscriber) {
                try {
                    String Id = obj.getCode();
                    EnTaskDetail detail = ApiWrapper.getTaskDetail(Id);
                    EnPeopleOrder curPeopleOrder = detail.getTask();
                    subscriber.onNext(curPeopleOrder);
                    // Completes only after the order has been delivered; the error path skips
                    // completion.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnPeopleOrder>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        GlobalToast.showToast(mContext, e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(EnPeopleOrder curPeopleOrder) {
                        Intent intent = new Intent(mContext, TodoEditActivity.class);
                        intent.putExtra("EnPeopleOrder", curPeopleOrder);
                        // Started from mContext without a request code, so the list gets no result
                        // back from the edit screen.
                        mContext.startActivity(intent);
                    }
                });
    }

    /**
     * Each popup starts its activity for result through the host fragment with the item, so the
     * result goes to that fragment; the anchor view is not read.
     */
    private void popupRejectDelay(EnToDoListItem obj, View anchor) {
        TodoActionRefuseDelayActivity.startForResult(mICallStartActivityForResult.getFragment(), obj);
    }

    private void popupRejectTask(EnToDoListItem obj, View anchor) {
        TodoActionRefuseActivity.startForResult(mICallStartActivityForResult.getFragment(), obj);
    }

    private void popupRework(EnToDoListItem obj, View anchor) {
        TodoActionReworkActivity.startForResult(mICallStartActivityForResult.getFragment(), obj);
    }
    private void popupStopOrder(EnToDoListItem obj, View anchor) {
        TodoActionStopActivity.startForResult(mICallStartActivityForResult.getFragment(), obj);
    }

    private void popupNewRequestDelay(EnToDoListItem obj, View anchor) {
        TodoActionApplyDelayActivity.startForResult(mICallStartActivityForResult.getFragment(), obj);
    }


    /**
     * Shared 24-hour hour:minute pattern for the due-time label.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    /*删除列表item*/
    private void removeItem(EnToDoListItem obj) {
        // Does nothing when no listener has been set.
        if(mOnItemRemoveListener != null)
            mOnItemRemoveListener.onItemRemove(obj);
    }

    private OnItemRemoveListener mOnItemRemoveListener;
    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public TodoItemHolderBinder setOnItemRemoveListener(OnItemRemoveListener l) {
        mOnItemRemoveListener = l;
        return this;
    }

    /**
     * Wires the shared reply handling for the direct actions: an error shows errorTip, and
     * ProgressSubscriber is given the two listeners and ctx.
     */
    private ProgressSubscriber<EnResponse> createProgressSubscriber(EnToDoListItem obj, int errorTip, Context ctx) {
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = new SubscriberOnNextListener<EnResponse>() {
            @Override
            public void onNext(EnResponse res) {
                // A reply with code "Y" removes the row; any other code shows the server's result
                // string; a null reply or null code shows errorTip.
                if(res != null && res.getcode() != null) {
                    if(res.getcode().equals("Y")) {
                        removeItem(obj);
                    } else {
                        GlobalToast.showToast(ctx, res.getresultStr(), Toast.LENGTH_SHORT);
                    }
                } else {
                    GlobalToast.showToast(ctx, errorTip, Toast.LENGTH_SHORT);
                }
                // Tab badges refresh after every reply, success or not, but not when the call
                // fails with an error.
                RxTab.getInstance().update();
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(ctx, errorTip, Toast.LENGTH_SHORT);
            }
        };

        return new ProgressSubscriber<EnResponse>(true,  true,  subscriberOnNextListener, subscriberOnErrorListener , ctx);
    }
}
