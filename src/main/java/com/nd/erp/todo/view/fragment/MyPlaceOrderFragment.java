package com.nd.erp.todo.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import com.nd.erp.recyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.OnItemClickListener;
import com.nd.erp.todo.adapter.PopupPeopleFilterAdapter;
import com.nd.erp.todo.adapter.PopupProjectFilterAdapter;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.fragment.filter.PlaceTimeFilter;
import com.nd.erp.todo.view.fragment.filter.ProjectFilter;
import com.nd.erp.todo.view.fragment.filter.ReceiverFilter;
import com.nd.erp.todo.view.fragment.loader.MyDoingPlaceLoader;
import com.nd.erp.todo.view.fragment.loader.MyDonePlaceLoader;
import com.nd.erp.todo.view.fragment.loader.MySearchPlaceLoader;
import com.nd.erp.todo.view.widget.ListPopupWindow;
import com.nd.erp.todo.view.widget.TimePopupWindow;

import java.util.Date;
import java.util.List;

/**
 * 我下达的
 */
public class MyPlaceOrderFragment extends AbsTodoTasksFragment {
    /**
     * Sent through LocalBroadcastManager when the link in the empty tip is tapped, so only
     * receivers registered locally in this process for this action get it.
     */
    public static final String ACTION_PLACE_CLICK = "com.nd.erp.todo.PLACE_CLICK";

    /**
     * Row binders keyed by task status: key 1 holds the uncompleted binder and key 2 the completed
     * one. The map is empty until createItemViewBinder runs from onDataLoaded.
     */
    private SparseArray<TodoTasksAdapter.ItemViewHolderBinder> mHolderBinders = new SparseArray<>();

    @Override
    public void preQueryTodoOrders() {
        // Uses the same loader as queryTodoOrders but passes true as an extra third argument; the
        // returned loader is kept in mLastLoader.
        mLastLoader = new MyDoingPlaceLoader(mPresenter, getTargetUserCode(), true).loadTaskOrder();
    }

    @Override
    public void queryTodoOrders() {
        mLastLoader = new MyDoingPlaceLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    @Override
    public void queryCompletedOrders() {
        mLastLoader = new MyDonePlaceLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    @Override
    public void onDataLoaded(List<EnPeopleOrder> data) {
        // The value returned by setListData becomes mLastRequestOrder, which the project and
        // receiver filter popups read their choices from. The binders are rebuilt on every full
        // load, replacing the entries at keys 1 and 2.
        mLastRequestOrder = setListData(data);
        createItemViewBinder();
    }

    @Override
    public void onDataAdded(List<EnPeopleOrder> data) {
        // Appended pages do not rebuild the binders, so binding depends on an earlier onDataLoaded
        // having filled mHolderBinders.
        mLastRequestOrder = addListData(data);
    }

    @Override
    public void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, EnPeopleOrder item) {
        // The binder is looked up by getTaskStatus(); a status with no entry (anything but 1 or 2)
        // returns null from the SparseArray.
        mHolderBinders.get(getTaskStatus()).onBindViewHolder(holder, position, item);
        // The order is stored as a view tag so the click listener reads whatever order the
        // recycled row holds at click time, not the one captured when it was first bound.
        holder.itemView.setTag(R.id.data, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TodoDetailActivity.class);
                EnPeopleOrder clickOrder = (EnPeopleOrder) v.getTag(R.id.data);
                intent.putExtra("EnPeopleOrder", clickOrder);
                // The detail screen's result comes back under REQUEST_CODE_VIEW.
                startActivityForResult(intent, REQUEST_CODE_VIEW);
            }
        });
        if (!TextUtils.equals(UserWrapper.getCurrentUserId(), getTargetUserCode())) {   // 非当前用户不能进行侧滑操作
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
        }
    }

    @Override
    protected void showEmptyTips(int count) {
        // The tip is shown only when count is zero and the status is not 2.
        if(count != 0 || getTaskStatus() == 2) {
            mListEmptyView.setVisibility(View.GONE);
        }else {
            mListEmptyView.setVisibility(View.VISIBLE);
            mListEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_out_empty, 0, 0);

            String addTips = getString(R.string.erp_todo_addTodo);
            String tips = String.format(getString(R.string.erp_todo_p_empty_addtodo), addTips);

            SpannableStringBuilder style = new SpannableStringBuilder(tips);
            int start = tips.indexOf(addTips);
            int end = start + addTips.length();
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LocalBroadcastManager.getInstance(MyPlaceOrderFragment.this.getContext())
                            .sendBroadcast(new Intent(ACTION_PLACE_CLICK));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drops the default link underline and paints the label in RGB 77, 150, 226
                    // instead of the theme link color.
                    ds.setUnderlineText(false);
                    ds.setColor(Color.rgb(0x4d, 0x96, 0xe2));
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mListEmptyView.setText(style);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            mListEmptyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void doSearch(String keyword) {
        // Searching in status 1 passes true and any other status passes false. Unlike the query
        // methods, this loader is not stored in mLastLoader.
        new MySearchPlaceLoader(mPresenter, getTargetUserCode(),
                getTaskStatus() == 1,
                keyword).loadTaskOrder();
    }

    @Override
    protected void filter(final View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.erp_todo_menu_myplace);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The popups opened by the chosen item are anchored to the root view of the filter
                // button, not to the button itself.
                MyPlaceOrderFragment.this.onFilterItemSelected(item, view.getRootView());
                return true;
            }
        });
        popupMenu.show();
    }

    public boolean onFilterItemSelected(MenuItem item, final View anchor) {
        int id = item.getItemId();
        if (id == R.id.menu_filter_place_cancel) {
            // Passing null to doFilter is used for the cancel menu item.
            doFilter(null);
        } else if (id == R.id.menu_filter_place_time) {
            new TimePopupWindow(getActivity(), new TimePopupWindow.OnTimeFilterListener() {
                @Override
                public void onTimeFilter(Date begin, Date end) {
                    doFilter(new PlaceTimeFilter(begin, end));
                }
            }).showAsDropDown(anchor);
        } else if (id == R.id.menu_filter_project) {
            final ListPopupWindow popupWindow = new ListPopupWindow(this.getActivity());
            String title = getString(R.string.erp_todo_task_list_filter_project);
            // The project choices come from mLastRequestOrder, so they reflect only the most
            // recently loaded data. Picking one dismisses the popup before the filter is applied.
            popupWindow.bindData(title, new PopupProjectFilterAdapter(TodoUtil.extractProject(mLastRequestOrder), new OnItemClickListener() {
                @Override
                public void onItemClick(String value) {
                    popupWindow.dismiss();
                    doFilter(new ProjectFilter(value));
                }
            })).showAsDropDown(anchor);
        } else if (id == R.id.menu_filter_receiver) {
            final ListPopupWindow popupWindow = new ListPopupWindow(this.getActivity());
            String title = getString(R.string.erp_todo_task_list_filter_receiver);
            popupWindow.bindData(title, new PopupPeopleFilterAdapter(TodoUtil.extractReceiver(mLastRequestOrder),
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(String value) {
                            popupWindow.dismiss();
                            doFilter(new ReceiverFilter(value));
                        }
                    })).showAsDropDown(anchor);
        }
        // Returns true whether or not the item id matched any branch.
        return true;
    }

    /**
     * The keys 2 and 1 must match the values getTaskStatus() returns. Only the uncompleted binder
     * is given the presenter.
     */
    private void createItemViewBinder() {
        mHolderBinders.put(2, new MyPlaceOrderCompletedItemViewBinder());
        mHolderBinders.put(1,
                new MyPlaceOrderUnCompletedItemViewBinder()
                        .setPresenter(mPresenter));
    }
}
