/*
 * Lists the task orders of a target user code, switching between an uncompleted list and a
 * completed list by task status (the row binders are keyed 1 for uncompleted and 2 for completed).
 * Each query or search starts a loader through the presenter and keeps it in mLastLoader. Loaded
 * data comes back through onDataLoaded or onDataAdded, which store the list result in
 * mLastRequestOrder; a full load also rebuilds the per-status row binders. Row binding picks the
 * binder for the current status, so onDataLoaded must run before any row is bound. The filter menu
 * builds its project and placer choices from mLastRequestOrder and passes the chosen filter to
 * doFilter.
 */
package com.nd.erp.todo.view.fragment;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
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
import com.nd.erp.todo.view.fragment.filter.CompletedTimeFilter;
import com.nd.erp.todo.view.fragment.filter.PlacerFilter;
import com.nd.erp.todo.view.fragment.filter.ProjectFilter;
import com.nd.erp.todo.view.fragment.loader.MyDoingTasksLoader;
import com.nd.erp.todo.view.fragment.loader.MyDoneTasksLoader;
import com.nd.erp.todo.view.fragment.loader.MySearchTasksLoader;
import com.nd.erp.todo.view.widget.ListPopupWindow;
import com.nd.erp.todo.view.widget.TimePopupWindow;

import java.util.Date;
import java.util.List;

/**
 * 运营计划--我的任务
 * 目前的完成态有两个列表, 分别是待办任务列表, 与本人的完成任务列表
 */
public class MyTasksFragment extends AbsTodoTasksFragment {

    /**
     * Row binders keyed by task status: 2 holds the completed-row binder and 1 the uncompleted
     * one, both filled by createItemViewBinder.
     */
    private SparseArray<TodoTasksAdapter.ItemViewHolderBinder> mHolderBinders = new SparseArray<>();

    @Override
    public void preQueryTodoOrders() {
        // Runs a doing-tasks load with the extra true flag and, unlike the other queries, does not
        // record the loader in mLastLoader.
        new MyDoingTasksLoader(mPresenter, getTargetUserCode(), true).loadTaskOrder();
    }

    @Override
    public void queryTodoOrders() {
        mLastLoader = new MyDoingTasksLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    @Override
    public void queryCompletedOrders() {
        mLastLoader = new MyDoneTasksLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    @Override
    public void onDataLoaded(List<EnPeopleOrder> orders) {
        // setListData's return value becomes the source of the project and placer filter choices.
        mLastRequestOrder = setListData(orders);
        // Binders are recreated on every full load, replacing the entries under keys 1 and 2.
        createItemViewBinder();
    }

    @Override
    public void onDataAdded(List<EnPeopleOrder> orders) {
        // Appended pages replace mLastRequestOrder with addListData's result, so the filter
        // choices follow the extended list.
        mLastRequestOrder = addListData(orders);
    }

    @Override
    public void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, final EnPeopleOrder item) {
        // The lookup relies on createItemViewBinder having already put an entry for the current
        // status.
        mHolderBinders.get(getTaskStatus()).onBindViewHolder(holder, position, item);
        // The click listener reads the order from this tag rather than the captured item, so a
        // recycled view opens the order it was last bound to.
        holder.itemView.setTag(R.id.data, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TodoDetailActivity.class);
                intent.putExtra("EnPeopleOrder", (EnPeopleOrder) v.getTag(R.id.data));
                startActivityForResult(intent, REQUEST_CODE_VIEW);
            }
        });

        // When the shown tasks belong to another user, row swipe is turned off; the cast assumes
        // every row root is a SwipeItemLayout.
        if (!TextUtils.equals(UserWrapper.getCurrentUserId(), getTargetUserCode())) {
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
        }
    }

    @Override
    protected void showEmptyTips(int size) {
        // The empty hint appears only for an empty list whose status is not 2; status 2 always
        // hides it, even with no rows.
        if (size == 0 && getTaskStatus() != 2) {
            mListEmptyView.setVisibility(View.VISIBLE);
            mListEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_in_empty, 0, 0);
            String text = getString(R.string.erp_todo_p_empty_task);
            mListEmptyView.setText(text);

        } else {
            mListEmptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void doSearch(String searchText) {
        // The flag tells the search loader whether the status is 1; any other status, including 2,
        // passes false.
        mLastLoader = new MySearchTasksLoader(mPresenter, getTargetUserCode(), getTaskStatus() == 1, searchText).loadTaskOrder();
    }

    @Override
    protected void filter(final View view) {
        // 创建弹出式菜单对象
        PopupMenu popup = new PopupMenu(view.getContext(), view);//第二个参数是绑定的那个view
        //填充菜单
        popup.inflate(R.menu.erp_todo_menu_mytasks);
        //绑定菜单项的点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Follow-up popups anchor to the root view, not to the button that opened the
                // menu.
                onFilterItemSelected(item, view.getRootView());
                return true;
            }
        });
        //显示
        popup.show();
    }

    /**
     * Cancel clears the filter with doFilter(null); the time choice filters by the picked minimum
     * and maximum completion dates; the project and placer choices list values drawn from
     * mLastRequestOrder. Always returns true, consuming the click.
     */
    public boolean onFilterItemSelected(MenuItem item, View anchor) {
        int id = item.getItemId();
        if (id == R.id.menu_filter_place_cancel) {
            doFilter(null);
        } else if (id == R.id.menu_filter_complete_time) {
            TimePopupWindow popupWindow = new TimePopupWindow(getActivity(), new TimePopupWindow.OnTimeFilterListener() {
                @Override
                public void onTimeFilter(Date minTime, Date maxTime) {
                    doFilter(new CompletedTimeFilter(minTime, maxTime));
                }
            });

            popupWindow.showAsDropDown(anchor);

        } else if (id == R.id.menu_filter_project) {
            final ListPopupWindow popupWindow = new ListPopupWindow(getActivity());

            PopupProjectFilterAdapter adapter = new PopupProjectFilterAdapter(TodoUtil.extractProject(mLastRequestOrder), new OnItemClickListener() {

                @Override
                public void onItemClick(String code) {
                    // The list popup closes before the filter is applied.
                    popupWindow.dismiss();
                    doFilter(new ProjectFilter(code));
                }
            });
            popupWindow.bindData(getString(R.string.erp_todo_task_list_filter_project), adapter);
            popupWindow.showAsDropDown(anchor);

        } else if (id == R.id.menu_filter_placer) {
            final ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
            PopupPeopleFilterAdapter adapter = new PopupPeopleFilterAdapter(TodoUtil.extractPlacer(mLastRequestOrder), new OnItemClickListener() {

                @Override
                public void onItemClick(String code) {
                    popupWindow.dismiss();
                    doFilter(new PlacerFilter(code));
                }
            });
            popupWindow.bindData(getString(R.string.erp_todo_task_list_filter_placer), adapter);
            popupWindow.showAsDropDown(anchor);
        }
        return true;
    }

    private void createItemViewBinder() {
        mHolderBinders.put(2, new MyTaskOrderCompletedItemViewBinder());
        mHolderBinders.put(1, new MyTaskOrderUnCompletedItemViewBinder().setPresenter(mPresenter));
    }
}
