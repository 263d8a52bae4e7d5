package com.nd.erp.todo.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.erp.recyclerview.sticky.StickyRecyclerHeadersDecoration;
import com.nd.erp.recyclerview.swipe.SwipeMenuRecyclerView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.fragment.loader.TaskLoader;
import com.nd.erp.todo.view.inter.IAbsTodoTasksView;
import com.nd.erp.todo.view.widget.SearchPopupWindow;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 所有人代理待办事宜
 */
public abstract class AbsTodoTasksFragment extends BaseMvpFragment<AbsTodoTasksPresenter, IAbsTodoTasksView> implements
        IAbsTodoTasksView,
        View.OnClickListener,
        TodoTasksAdapter.ItemViewHolderBinder,
        SearchPopupWindow.DoSearchListener {

    /**
     * Values for mTaskStatus; they pick which tab's badge displayTaskCount writes to.
     */
    static final int TASK_STATUS_UNCOMPLETED = 1;
    static final int TASK_STATUS_COMPLETED   = 2;

    /**
     * Request code subclasses use when opening a task; a RESULT_OK answer to it triggers refresh.
     */
    protected static final int REQUEST_CODE_VIEW = 1;

    private TextView mTvUncompleted;
    private TextView mTvUncompletedCount;
    private TextView mTvCompleted;
    private TextView mTvCompletedCount;
    private TextView mTvFilter;
    private ImageView mIvSearch;

    private SwipeMenuRecyclerView mRvTasks;
    private TodoTasksAdapter      mTodoTasksAdapter;

    protected TextView     mListEmptyView;

    /**
     * Overwritten in processLogic from a component property; when false, both count badges are
     * hidden.
     */
    private boolean        mIsDisplaySmallRedDot = true; // 是否显示任务数小红点 默认:true

    /**
     * Set by subclasses when they query; it holds the current filter and reloads on refresh. While
     * it is null, refresh does nothing and no filter is reapplied.
     */
    protected TaskLoader mLastLoader; // 上一次请求的加载器
    protected List<EnPeopleOrder> mLastRequestOrder;

    /**
     * 当前任务完成状态
     */
    private int mTaskStatus = TASK_STATUS_UNCOMPLETED;

    public AbsTodoTasksFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected AbsTodoTasksPresenter createPresenter() {
        return new AbsTodoTasksPresenter();
    }

    private String mTargetUserCode; // 被代理人编码

    public void setTargetUserCode(String targetUserCode) {
        this.mTargetUserCode = targetUserCode;
    }

    protected String getTargetUserCode() {
        // Falls back to the signed-in user when no target was set or it is empty, so queries
        // default to the user's own tasks.
        return TextUtils.isEmpty(mTargetUserCode) ? UserWrapper.getCurrentUserId() : mTargetUserCode;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.erp_todo_fragment_task_list, container, false);
    }

    @Override
    protected void bindViews(View view) {
        // The presenter receives the host activity as its context before any query can run.
        mPresenter.bindContext(getActivity());
        mTvUncompleted = (TextView) view.findViewById(R.id.tv_uncompleted);
        mTvUncompletedCount = (TextView) view.findViewById(R.id.tv_uncompleted_count);
        mTvCompleted = (TextView) view.findViewById(R.id.tv_completed);
        mTvCompletedCount = (TextView) view.findViewById(R.id.tv_completed_count);
        mTvFilter = (TextView) view.findViewById(R.id.tv_filter);
        mIvSearch = (ImageView) view.findViewById(R.id.iv_search);
        mRvTasks = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_tasks);
        mListEmptyView = (TextView) view.findViewById(R.id.tv_empty_tips);
    }

    @Override
    protected void processLogic() {
        // Both component properties default to true when they are not configured.
        mIsDisplaySmallRedDot = TodoContext.getComPropertyBool("isDisplaySmallRedDot", true);
        boolean isDisplayFilter = TodoContext.getComPropertyBool("isDisplayFilter", true);
        // INVISIBLE rather than GONE keeps the filter's space in the layout when it is hidden.
        mTvFilter.setVisibility(isDisplayFilter ? View.VISIBLE : View.INVISIBLE);
        mRvTasks.setLayoutManager(new LinearLayoutManager(getContext()));
        mTodoTasksAdapter = new TodoTasksAdapter(this);
        mRvTasks.setAdapter(mTodoTasksAdapter);
        // The sticky-header decoration caches headers, so the observer below clears them on every
        // full data change; otherwise stale headers would show after a reload.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mTodoTasksAdapter);
        mRvTasks.addItemDecoration(headersDecor);
        // 监听更新事件 刷新 Header
        mTodoTasksAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        // The first load is the uncompleted list, matching the default mTaskStatus.
        queryTodoOrders();
    }

    @Override
    protected void setListener() {
        mTvUncompleted.setOnClickListener(this);
        mTvCompleted.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v == mTvUncompleted) {
            mTvUncompleted.setTextColor(ContextCompat.getColor(v.getContext(), R.color.erp_todo_selected));
            mTvCompleted.setTextColor(ContextCompat.getColor(v.getContext(), R.color.erp_todo_normal));
            // 查询未完成
            mTaskStatus = TASK_STATUS_UNCOMPLETED;
            queryTodoOrders();
        } else if (v == mTvCompleted) {
            mTvUncompleted.setTextColor(ContextCompat.getColor(v.getContext(), R.color.erp_todo_normal));
            mTvCompleted.setTextColor(ContextCompat.getColor(v.getContext(), R.color.erp_todo_selected));
            // 查询已完成
            mTaskStatus = TASK_STATUS_COMPLETED;
            queryCompletedOrders();
        } else if (v == mTvFilter) {
            filter(mTvFilter);
        } else if (v == mIvSearch) {
            // The popup calls back into doSearch on this fragment through DoSearchListener.
            SearchPopupWindow popWindow = new SearchPopupWindow(getActivity(), this);
            popWindow.showAsDropDown(mIvSearch);
        }
    }

    /**
     * 预查询
     * 查询待办 查询完成 之前的 加载前的准备工作
     */
    @Override
    public abstract void preQueryTodoOrders();

    /**
     * 待办事宜查询
     */
    @Override
    public abstract void queryTodoOrders();

    /**
     * 已完成查询
     */
    @Override
    public abstract void queryCompletedOrders();

    /**
     * 过滤
     */
    protected abstract void filter(View v);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the task screen reloads the list, while the presenter still
        // sees every result.
        if (REQUEST_CODE_VIEW == requestCode && resultCode == Activity.RESULT_OK) {
            refresh();
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getTaskStatus() {
        return mTaskStatus;
    }

    /**
     * 用上一次的加载器重新加载
     */
    @Override
    public void refresh() {
        // Repeats the last query, so the reload keeps the same tab and any filter stored on that
        // loader.
        if (mLastLoader != null) {
            mLastLoader.loadTaskOrder();
        }
    }

    protected List<EnPeopleOrder> setListData(List<EnPeopleOrder> enPeopleOrders) {
        // Replaces the adapter's items; the stored filter is applied again because the new data
        // would otherwise show unfiltered.
        List<EnPeopleOrder> enPeopleOrderList = mTodoTasksAdapter.setItemData(enPeopleOrders);
        if (mLastLoader != null && mLastLoader.getFilter() != null) {
            mTodoTasksAdapter.filter(mLastLoader.getFilter());
        }
        displayTaskCount();
        return enPeopleOrderList;
    }

    protected List<EnPeopleOrder> addListData(List<EnPeopleOrder> enPeopleOrders) {
        // Adds to the items already in the adapter, then reapplies the stored filter in the same
        // way as setListData.
        List<EnPeopleOrder> enPeopleOrderList = mTodoTasksAdapter.addItemData(enPeopleOrders);
        if (mLastLoader != null && mLastLoader.getFilter() != null) {
            mTodoTasksAdapter.filter(mLastLoader.getFilter());
        }
        displayTaskCount();
        return enPeopleOrderList;
    }

    /**
     * 更新任务数量显示<br>
     */
    private void displayTaskCount() {
        // The count is read after any filter has run, and only the active tab's badge is written;
        // e.g. on the completed tab with 5 items, the completed badge shows "5" and the
        // uncompleted badge keeps its old value.
        int displayInt = mIsDisplaySmallRedDot ? View.VISIBLE : View.GONE;
        int count = mTodoTasksAdapter.getItemCount();
        showEmptyTips(count);
        if (getTaskStatus() == TASK_STATUS_UNCOMPLETED) {
            mTvUncompletedCount.setVisibility(displayInt);
            mTvUncompletedCount.setText(String.valueOf(count));
        } else {
            mTvCompletedCount.setVisibility(displayInt);
            mTvCompletedCount.setText(String.valueOf(count));
        }
    }

    /**
     * Subclasses decide how an item count, including zero, affects mListEmptyView.
     */
    protected abstract void showEmptyTips(int count);

    protected void doFilter(TodoTasksAdapter.Filter filter) {
        // 记录过滤条件
        if (mLastLoader != null) {
            // Stores the filter on the loader so later loads and refreshes keep it; without a
            // loader, the filter affects only the items currently shown.
            mLastLoader.setFilter(filter);
        }
        mTodoTasksAdapter.filter(filter);
        displayTaskCount();
    }

    @Override
    public abstract void doSearch(String searchArgs); // 接口实现得在子类分别实现
}
