/*
 * Shows the user's task list in a RecyclerView inside a pull-to-refresh layout, with an
 * empty-state text when the list has no items. A pull gesture or selecting the tab sets the page
 * to 1 and asks the presenter for a task list, passing 5 together with the page and a page size of
 * 1000. The presenter returns the result through setTaskInfoList. dealFinish asks the presenter
 * for to-do data and tells the tab bus to update, and a button opens the transaction-flow main
 * page through the app factory.
 */
package com.erp.android.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.OrderListDate;
import com.erp.android.entity.ThingOrderData;
import com.erp.android.presenter.MainAffairPresenter;
import com.erp.android.view.adapter.TaskAdapter;
import com.erp.android.view.fragment.inter.IMainAffairView;
import com.erp.common.util.ToastHelper;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 待办事务
 */
public class MainAffairsFragment extends BaseMvpFragment<MainAffairPresenter, IMainAffairView> implements
        IMainAffairView, SwipeRefreshLayout.OnRefreshListener, TabObserver {

    private View           mRootView;
    private RecyclerView   mTaskRecyclerView;          // 任务RecyclerView
    private TextView       mTaskEmpty;                 // 空
    private TaskAdapter    mTaskAdapter;               // 任务适配器
    /**
     * Stays 0 until onRefresh sets it to 1 before each request.
     */
    private int            mCurrentPage;
    /**
     * One page of up to 1000 items is requested, and nothing in this fragment ever asks for a
     * further page.
     */
    private int            mPageSize  = 1000;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public MainAffairsFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected MainAffairPresenter createPresenter() {
        return new MainAffairPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup containerView) {
        mRootView = inflater.inflate(R.layout.erp_activity_main2_affairs_fragment, containerView, false);
        return mRootView;
    }

    @Override
    protected void bindViews(View view) {
        // Views are looked up after the presenter is initialised. setListener relies on
        // mSwipeRefreshLayout having been set in findView.
        mPresenter.init(mContext);
        findView();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRootView.findViewById(R.id.btn_to_task).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Navigation goes through the app factory by component URI rather than by starting
                // an activity here.
                AppFactory.instance().goPage(mContext, "cmp://com.nd.sdp.component.transaction-flow/transaction_main_page");
            }
        });
    }

    /** 初始化控件 */
    private void findView() {

        mSwipeRefreshLayout = (SwipeRefreshLayout)mRootView.findViewById(R.id.task_refreshlayout);
        // 任务
        mTaskRecyclerView = (RecyclerView) mRootView.findViewById(R.id.task_recycler);
        mTaskEmpty = (TextView) mRootView.findViewById(R.id.task_empty);
        // A RecyclerView shows nothing until it has a layout manager. A linear one lays the tasks
        // out as a vertical list.
        mTaskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTaskAdapter = new TaskAdapter(mContext);
        mTaskRecyclerView.setAdapter(mTaskAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_light);
    }



    /** 从服务器端获取列表信息 */
    public void getListFromServer() {
        // 获取待办事项
        mPresenter.getTaskInfoList(5, mCurrentPage, mPageSize);
    }

    @Override
    public void setTodo(OrderListDate orderListDate) {

    }
    
    @Override
    public void setTaskInfoList(ThingOrderData taskInfo) {
        // A null result means the data could not be parsed, so only a toast is shown and the list
        // keeps its earlier content.
        if (taskInfo == null) {
            ToastHelper.displayToastShort(getActivity(), getResources().getString(R.string.erp_immain_hint_parsedata_fail));
        } else {
            // Stops the spinner that the pull gesture started.
            mSwipeRefreshLayout.setRefreshing(false);
            // 显示数据
            mTaskRecyclerView.setVisibility(Helper.isEmpty(taskInfo.getData()) ? View.GONE : View.VISIBLE);
            // Uses the same emptiness test as the line above, so exactly one of the list and the
            // empty text is visible.
            mTaskEmpty.setVisibility(Helper.isEmpty(taskInfo.getData()) ? View.VISIBLE : View.GONE);
            mTaskAdapter.updateData(taskInfo.getData());
        }
    }

    @Override
    public void dealFinish() {
        // After an item is handled, the to-do data is requested again with "priority_and_state",
        // and RxTab tells the tabs to update.
        mPresenter.getTodo("priority_and_state");
        RxTab.getInstance().update();
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 1.
        mCurrentPage = 1;
        getListFromServer();
    }

    @Override
    public void onSelectedChange() {
        Log.i("ErpMainWorkBench","---------事务任务refreshData----------");
        // Selecting the tab reloads the same way a pull does, but without calling setRefreshing,
        // so no spinner is shown.
        onRefresh();
    }

}
