/*
 * Shows one classification's task list in a swipe-refresh list, loaded page by page through a
 * presenter that reports back to the embedded IView. The first page loads when the activity is
 * created. While the last page returned was full, scrolling to the end requests the next page
 * after the last task's sequence ID; a short or empty page removes the scroll listener.
 * Pull-to-refresh only starts a sync in the host activity, while doRefreshData reloads everything
 * loaded so far. The presenter is destroyed with the fragment.
 */
package com.nd.sdp.android.todoui.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.presenter.ITDLTodoListTabPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLTodoListTabPresenter;
import com.nd.sdp.android.todoui.view.activity.TDLTodoListActivity;
import com.nd.sdp.android.todoui.view.adapter.TDLTodoListAdapter;

import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * todo分类Tab Fragment的内容
 */

public class TDLTodoListTabContentFragment extends CommonBaseFragment {
    private static final String TDL_CLASSIFICATION_TYPE = "TDL_CLASSIFICATION_TYPE";
    private TDLTaskClassification mTDLTaskClassification;
    private TDLClassificationType mTDLClassificationType;

    private View mRootView;
    private SwipeRefreshLayout mSrLayout;
    private ListView mLv_task;
    private View mLl_nodata;
    private TDLTodoListAdapter mTDLMainTaskListAdapter;
    private ITDLTodoListTabPresenter mITDLMainTaskListPresenter;

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last row is on screen; the next page is then requested after the last
            // loaded task's sequence ID, with no forced refresh.
            if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
                TDLTask tdlTask = mTDLMainTaskListAdapter.getItem(mTDLMainTaskListAdapter.getCount() - 1);
                if (tdlTask != null) {
                    getTaskListData(tdlTask.getSeqID(), TDLUiConstant.TASL_LIST_PAGE_SIZE, false);
                }
            }
        }
    };

    public TDLTodoListTabContentFragment() {}

    public static TDLTodoListTabContentFragment newInstance(int typeValue) {
        TDLTodoListTabContentFragment f = new TDLTodoListTabContentFragment();
        Bundle args = new Bundle();
        // The int is boxed to an Integer here, and getInt in onCreateView reads it back; a missing
        // argument falls back to type 0.
        args.putSerializable(TDL_CLASSIFICATION_TYPE, typeValue);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int typeValue = getArguments().getInt(TDL_CLASSIFICATION_TYPE, 0);
        // Both the classification and its type come from the same int. The classification must be
        // set here because the presenter is built from it on the first load.
        mTDLTaskClassification = TDLManager.getInstance().getClassification(typeValue);
        mTDLClassificationType = TDLClassificationType.getType(typeValue);

        mRootView = inflater.inflate(R.layout.tdl_todolist_tab_content_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up first because the refresh listener and the adapter are attached to
        // them.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        mSrLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srLayout);
        mSrLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.tdl_swipe_refresh_progress_offset));
        mSrLayout.setColorSchemeResources(R.color.tdl_swipe_refresh_scheme_color);

        mLv_task = (ListView) mRootView.findViewById(R.id.lv_task);
        mLl_nodata = mRootView.findViewById(R.id.ll_nodata);
    }

    private void initData() {
        // The adapter and presenter survive view recreation, so a second onActivityCreated reuses
        // the loaded adapter instead of building a new one.
        if (mTDLMainTaskListAdapter == null) {
            mTDLMainTaskListAdapter = new TDLTodoListAdapter(mTDLClassificationType, getActivity());
        }
        mLv_task.setAdapter(mTDLMainTaskListAdapter);

        // Sequence ID 0 requests the first page.
        getTaskListData(0, TDLUiConstant.TASL_LIST_PAGE_SIZE, false);
    }

    private void initEvent() {
        mSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner stops at once. Otherwise it keeps spinning while
                // the host activity syncs, and the cast requires that host to be a
                // TDLTodoListActivity.
                if (!TDLCommonUtils.isNetworkAvaiable(getActivity())) {
                    ToastUtils.display(getActivity(), R.string.tdl_network_not_available);
                    hideRefreshLayout();
                } else {
                    ((TDLTodoListActivity) getActivity()).starSyncTaskData();
                }
            }
        });
    }

    private void getTaskListData(long seqId, int pageSize, boolean isForceRefresh) {
        // Created lazily with the IView defined below, so results come back through mIView.
        if (mITDLMainTaskListPresenter == null) {
            mITDLMainTaskListPresenter = new TDLTodoListTabPresenter(mTDLTaskClassification, mIView);
        }
        mITDLMainTaskListPresenter.getTaskList(seqId, pageSize, isForceRefresh);
    }

    private void resetScrollListener(List<TDLTask> result) {
        // A page shorter than the page size, or an empty one, is taken as the end of the list and
        // paging stops; a full page re-arms the listener for the next one.
        if (TDLCommonUtils.isEmptyList(result) || result.size() < TDLUiConstant.TASL_LIST_PAGE_SIZE) {
            mLv_task.setOnScrollListener(null);
        } else {
            mLv_task.setOnScrollListener(onScrollListener);
        }
    }

    /**
     * 刷新数据
     */
    public void doRefreshData() {
        // Reloads at least as many rows as are shown so the list keeps its length: with 45 rows
        // loaded and a smaller page size, 45 are requested from sequence ID 0 with a forced
        // refresh.
        int pageSize = Math.max(mTDLMainTaskListAdapter.getCount(), TDLUiConstant.TASL_LIST_PAGE_SIZE);
        getTaskListData(0, pageSize, true);
    }

    private ITDLTodoListTabPresenter.IView mIView = new ITDLTodoListTabPresenter.IView() {
        @Override
        public void onGetTaskListSuccess(List<TDLTask> tdlTaskList) {
            resetScrollListener(tdlTaskList);
            // A first or refreshed page replaces the whole list, and the empty view is toggled on
            // the result.
            mTDLMainTaskListAdapter.setDataList(tdlTaskList);

            if (mTDLMainTaskListAdapter.getDataList().size() == 0) {
                mLl_nodata.setVisibility(View.VISIBLE);
            } else {
                mLl_nodata.setVisibility(View.GONE);
            }
        }

        @Override
        public void onGetMoreTaskListSuccess(List<TDLTask> tdlTaskList) {
            resetScrollListener(tdlTaskList);
            // Further pages are appended; the empty view is left as it is.
            mTDLMainTaskListAdapter.addDataList(tdlTaskList);
        }

        @Override
        public void onGetTaskListFail(String msg) {
            // Existing rows stay on failure; the empty view shows only when nothing has been
            // loaded.
            if (mTDLMainTaskListAdapter.getDataList().size() == 0) {
                mLl_nodata.setVisibility(View.VISIBLE);
            } else {
                mLl_nodata.setVisibility(View.GONE);
            }
        }
    };

    public void showRefreshLayout() {
        // The layout is only found in onActivityCreated, so calls made before that are ignored.
        if (mSrLayout != null) {
            mSrLayout.setRefreshing(true);
        }
    }

    public void hideRefreshLayout() {
        if (mSrLayout != null) {
            mSrLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mITDLMainTaskListPresenter != null) {
            mITDLMainTaskListPresenter.destroy();
        }
    }
}
