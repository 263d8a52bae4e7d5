package com.nd.erp.todo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.erp.recyclerview.sticky.StickyRecyclerHeadersDecoration;
import com.nd.erp.recyclerview.swipe.SwipeMenuRecyclerView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.TodoItemHolderBinder;
import com.nd.erp.todo.adapter.TodoItemsAdapter;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.entity.EnTodoAndTask;
import com.nd.erp.todo.presenter.TodoListPresenter;
import com.nd.erp.todo.view.inter.IMainTodoView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MainTodoFragment extends BaseMvpFragment<TodoListPresenter, IMainTodoView>
        implements TodoItemHolderBinder.OnItemRemoveListener, IMainTodoView, TodoItemHolderBinder.ICallStartActivityForResult, TabObserver {

    /**
     * Pages start at 1; a refresh resets to 1 and each load-more increments before its request.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    private SwipeMenuRecyclerView mRvTodoList;
    private TodoItemsAdapter mTodoItemsAdapter;
    /**
     * Stays true after an empty load-more page, which stops further paging until the next
     * successful refresh.
     */
    private boolean mIsLoading;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mTvEmpty;
    /**
     * Taken from the last refresh and sent with each load-more request; a refresh itself sends 0
     * for both.
     */
    private int mMaxTodoCode;
    private int mMaxTaskCode;

    public MainTodoFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected TodoListPresenter createPresenter() {
        return new TodoListPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // FrameLayout and returns that FrameLayout, so the fragment's view is this wrapper.
        return inflater.inflate(R.layout.erp_todo_fragment_mainlist, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View view) {
        // The presenter gets its context here, before any request can be made.
        mPresenter.bindContext(mContext);
        mRvTodoList = (SwipeMenuRecyclerView) rootView.findViewById(R.id.rv_todo_list);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void processLogic() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvTodoList.setLayoutManager(mLinearLayoutManager);
        mTodoItemsAdapter = new TodoItemsAdapter(
                new TodoItemHolderBinder(getActivity(), this)
                        .setOnItemRemoveListener(this)
        );
        mRvTodoList.setAdapter(mTodoItemsAdapter);

        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mTodoItemsAdapter);
        mRvTodoList.addItemDecoration(headersDecor);

        // Cached sticky headers are dropped whenever the adapter reports a general change, so
        // headers match the new items.
        mTodoItemsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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

    }

    @Override
    protected void setListener() {
        // Paging works only once this listener is added.
        mRvTodoList.addOnScrollListener(mScrollListener);
    }

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // onScrolled is also called after layouts. When all items fit on screen, for example 5
            // items all visible with the first at 0, 5 - 5 = 0 <= 0 holds, so that call starts a
            // load-more.
            int visibleItemCount = rv.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            // True once the last item is on screen. For example, with 20 items, 6 visible and the
            // first visible at 14, 20 - 6 = 14 <= 14, so page 2 loads. mIsLoading blocks repeats
            // until dealTodoList gets a non-empty page or the request fails.
            if (totalItemCount - visibleItemCount <= firstVisibleItem && !mIsLoading) {
                mIsLoading = true;
                ++mPageIndex;
                ((TodoListPresenter)mPresenter).getToDoList_TaskV2(UserWrapper.getCurrentUserId(),
                        mPageSize, mPageIndex, null, mMaxTodoCode, mMaxTaskCode);
            }
        }
    };

    /**
     * 去服务器获取ToDoList数据
     */
    public void getTodoListFromServer() {
        // Page 1 is requested only after the user ids are resolved. On failure nothing is
        // requested and the paging state is left as it was.
        CloudPersonInfoBz.initUserInfo(mContext, new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onUserExternalInfoGetted(boolean isSuccess) {

            }

            @Override
            public void onUidAndOidGetted(boolean isSuccess) {
                if (isSuccess) {
                    // Clearing mIsLoading here lets paging resume even after an empty load-more
                    // had stopped it.
                    mIsLoading = false;
                    mPageIndex = 1;
                    ((TodoListPresenter)mPresenter).getToDoList_TaskV2(UserWrapper.getCurrentUserId(),
                            mPageSize, mPageIndex, null, 0, 0);
                }
            }
        });

    }

    @Override
    public void onSelectedChange() {
        Log.i("ErpMainWorkBench", "---------任务refreshData----------"+toString());
        getTodoListFromServer();
    }

    @Override
    public void onItemRemove(EnToDoListItem item) {
        // RxTab is updated before the list reloads.
        RxTab.getInstance().update();
        getTodoListFromServer();
    }

    @Override
    public void dealTodoList(EnTodoAndTask enTodoAndTask, boolean isRefresh) {
        // A null result means the fetch failed. A failed load-more steps the page back and
        // clears mIsLoading so scrolling can try again.
        if (enTodoAndTask == null) {
            GlobalToast.showToast(getActivity(), R.string.erp_todo_immain_hint_getdata_from_network_fail, 0);
            if (!isRefresh) {
                --mPageIndex;
                mIsLoading = false;
            }
        } else {
            List<EnToDoListItem> tempList = enTodoAndTask.getToDoListItems();
            if (tempList == null || tempList.isEmpty()) {
                // The empty text shows only when the adapter has no items. An empty refresh
                // clears the items, an empty load-more keeps them; both leave mIsLoading as it
                // was.
                if (isRefresh) {
                    mTodoItemsAdapter.setItemData(new ArrayList<EnToDoListItem>());
                }
                boolean isOnlyNotice = (mTodoItemsAdapter.getItemCount() == 0);
                mTvEmpty.setVisibility(isOnlyNotice ? View.VISIBLE : View.INVISIBLE);
            } else {
                // A non-empty page ends a load-more; on refresh it also reopens paging.
                mIsLoading = false;
                mTvEmpty.setVisibility(View.INVISIBLE);
                if (!isRefresh) {
                    mTodoItemsAdapter.addItemData(tempList);
                } else {
                    // Only a refresh updates the max codes, so each load-more after it sends the
                    // same values.
                    mMaxTodoCode = enTodoAndTask.getMaxToDoCode();
                    mMaxTaskCode = enTodoAndTask.getMaxTaskCode();
                    mTodoItemsAdapter.setItemData(tempList);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancel, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            RxTab.getInstance().update();
            getTodoListFromServer();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
