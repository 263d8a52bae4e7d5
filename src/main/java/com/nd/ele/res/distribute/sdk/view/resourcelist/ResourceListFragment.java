/*
 * Shows a paged two-column grid of resources for the current ResListDelegate, with an optional
 * resource-type row as header, pull-to-refresh, scroll-triggered load-more, and full-page loading,
 * empty and error states. afterCreate wires the views and loads page 0. Every load goes through
 * requestResList, whose result handler fills items and hands them to showListView, which picks the
 * page state and footer. mPageNo, totalCount, items and isLoadingMore are shared by the scroll
 * listener, refresh and the result handlers. Tapping a type, or picking one in the filter, opens a
 * new single-type page; an empty filter reloads in place.
 */
package com.nd.ele.res.distribute.sdk.view.resourcelist;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.module.ResourceListInfo;
import com.nd.ele.res.distribute.sdk.module.ResourceType;
import com.nd.ele.res.distribute.sdk.request.EleResDistributeServiceManager;
import com.nd.ele.res.distribute.sdk.request.MarketGatewayClientApi;
import com.nd.ele.res.distribute.sdk.request.common.SchedulerFactory;
import com.nd.ele.res.distribute.sdk.utils.ViewUtil;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.base.ListFootView;
import com.nd.ele.res.distribute.sdk.view.widget.EleResDistributeFilterDialog;
import com.nd.ele.res.distribute.sdk.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ResourceListFragment extends BaseFragment implements EleResDistributeFilterDialog.FilterClick, SwipeRefreshLayout.OnRefreshListener {

    private ResTypeSingleRowView resTypeSingleRowView;

    private EleResDistributeFilterDialog eleResDistributeFilterDialog;//过滤器 对话框

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView recyclerView;
    private ListFootView footView;//footer状态

    private StateViewManager stateViewManager;//错误/空 页面
    private RecyclerViewHeaderFooterAdapter mAdapter;//适配器

    /**
     * Items per page asked of the server, and the step by which items grows on each full
     * load-more.
     */
    private final int pageSize = 20;
    /**
     * Total reported by the last response; load-more runs only while items holds fewer than this.
     */
    private int totalCount;
    /**
     * Last page merged, starting at 0. Load-more asks for mPageNo + 1 and increments only on
     * success, so a failed load-more retries the same page.
     */
    private int mPageNo = 0;

    private ArrayList<ResourceVo> items = new ArrayList<>();
    /**
     * Blocks a second load-more while one is in flight; set in loadMore and cleared by
     * loadComplete or the error handler.
     */
    private boolean isLoadingMore = false;

    private MarketGatewayClientApi marketGatewayClientApi;
    private ResourcesListIntermediary mIntermediary;
    /**
     * Counts refreshes, so a load-more started before a refresh can be told apart.
     */
    private int mRefreshCount = 0;

    /**
     * Filled from the "delegate" argument written by getInstance, and reassigned only in
     * requestResourceType and refreshDelegate.
     */
    @Restore("delegate")
    private ResListDelegate mDelegate;

    public ResourceListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_res_distribute_fragment_res_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: init creates footView, mSwipeRefreshLayout and stateViewManager, which
        // requestResList uses through showLoading.
        init();
        requestResList(false);
    }

    private void init() {
        recyclerView = (RecyclerView) findViewCall(R.id.recyclerView);

        marketGatewayClientApi = new EleResDistributeServiceManager().getmMarketGatewayClientApi();

        mIntermediary = new ResourcesListIntermediary(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        footView = new ListFootView(getActivity());
        // The footer starts hidden and is later switched between loading, error and no-more
        // states.
        footView.hide();
        mAdapter.addFooter(footView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // 资源类型模块
        if (mDelegate.isShowResTypes()){
            resTypeSingleRowView = new ResTypeSingleRowView(getActivity());
            resTypeSingleRowView.setResTypeClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                    // Each cell's tag is its ResourceType, set by ResTypeSingleRowView; any other
                    // tag is ignored.
                    Object resType = v.getTag();
                    if (resType == null){
                        return;
                    }

                    if (resType instanceof ResourceType){
                        resTypeOnClick((ResourceType) resType);
                    }
                }
            });
            mAdapter.addHeader(resTypeSingleRowView);
            // Types are fetched only when the delegate carries none. A delegate built after a
            // fetch keeps them, so pages opened from it skip the request.
            if (mDelegate.getResourceType().isEmpty()) {
                requestResourceType();
            } else {
                updateResTypeView();
            }
        }

        //swipe
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewCall(R.id.srl);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color14);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //error/empty
        stateViewManager = StateViewManager.with(mSwipeRefreshLayout)
                .retry(new RetryListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onRetry() {
                        // Retry from the full-page error state reloads page 0 the same way a
                        // pull-to-refresh does.
                        onRefresh();
                    }
                }).empty(null, getString(R.string.ele_res_distribute_empty_data), "").build();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mIntermediary.getItemCount();
                // Load-more fires only on a downward scroll that reaches the last position, with
                // no load-more running. lastVisibleItem is an adapter position, while
                // totalItemCount comes from mIntermediary.
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore) {
                    //loadmore
                    if (totalCount > items.size()) {
                        // Example with pageSize 20 and a total of 45: at 20 and at 40 items a page
                        // is fetched; at 45 items no request is made.
                        loadMore();
                    }
                }
            }
        });
    }

    private void resTypeOnClick(ResourceType resType) {

        // The "more" cell appended by ResTypeSingleRowView opens the filter dialog; any real type
        // opens its own page.
        if (resType.getCode().contentEquals("more")) {
            // 过滤
            showFilterDig();
        } else {
            // 跳转单类型资源页面
            goToSingleTypeResourcePage(resType);
        }
    }

    public void loadMore() {
        isLoadingMore = true;
        requestResList(true);
    }

    private void goToSingleTypeResourcePage(ResourceType resType) {

        // 过滤条件 （isShowResTypes， singleResType， code ）
        ResListDelegate delegate = mDelegate.newBuilder().setShowResTypes(false)
                .setSingleResType(resType.getName()).setCode(resType.getCode()).build();
        // The new delegate hides the type row and narrows the list to one type code, keeping the
        // rest of the current delegate. The activity is picked by counter type, so the new page
        // stays in the share or favorite context.
        if (mDelegate.getCounterType().equals("share")){
            ShareResourcesActivity.startActivity(getActivity(), delegate);
        } else {
            MyCollectionResourcesActivity.startActivity(getActivity(), delegate);
        }
    }


    private void showFilterDig() {
        ViewUtil.IDialogBuilder<EleResDistributeFilterDialog> builder = new ViewUtil.IDialogBuilder<EleResDistributeFilterDialog>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public EleResDistributeFilterDialog build() {
                return getFilterDialog();
            }
        };
        // The builder leaves creating the dialog to getFilterDialog.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, "EleResDistributeFilterDialog");
    }


    private EleResDistributeFilterDialog getFilterDialog() {
        // Built once from the delegate current at that moment, then reused on each later show.
        if (eleResDistributeFilterDialog == null) {
            eleResDistributeFilterDialog = EleResDistributeFilterDialog.newInstance(mDelegate, true);

            eleResDistributeFilterDialog.setOnCancelClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    eleResDistributeFilterDialog.dismiss();
                }
            });
            // The chosen filters come back through filterComplete on this fragment.
            eleResDistributeFilterDialog.setFilterClick(this);
        }

        return eleResDistributeFilterDialog;
    }

    private void requestResourceType() {
        bindLifecycle(marketGatewayClientApi.getResourceType()).subscribe(new Action1<List<ResourceType>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(List<ResourceType> resourceTypes) {

                // The delegate is rebuilt with the fetched types, so single-type pages and a
                // filter dialog built after this get them.
                mDelegate = mDelegate.newBuilder().setResourceType(resourceTypes).build();

                updateResTypeView();
                // Posting the new delegate lets ResMainFragment pick it up for its search button.
                EventBus.postEvent("ELE_RES_EVENT_UPDATE_RES_LIST_DELEGATE", mDelegate);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void updateResTypeView() {
        // Runs only when isShowResTypes is true, the only case in which resTypeSingleRowView is
        // created.
        resTypeSingleRowView.updateView(mDelegate.getResourceType());
    }

    public static ResourceListFragment getInstance(ResListDelegate delegate) {

        ResourceListFragment mainFragment = new ResourceListFragment();
        Bundle bundle = new Bundle();
        // Stored under "delegate" to match the @Restore name on mDelegate.
        bundle.putSerializable("delegate", delegate);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }


    /**
     * Replacing the delegate and then calling onRefresh reloads page 0 under the new filters.
     */
    public void refreshDelegate(ResListDelegate delegate) {

        mDelegate = delegate;
        onRefresh();
    }


    public void requestResList(final boolean isLoadMore) {
        showLoading(isLoadMore);
        // The refresh count is captured before the request. If onRefresh runs before a load-more
        // response arrives, the counts differ and that response is dropped, so an old page is
        // never appended to the new list.
        final int refreshCount = mRefreshCount;
        // Example: once page 0 has loaded, mPageNo is 0, so a load-more asks for page 1 and a
        // refresh asks for page 0.
        bindLifecycle(marketGatewayClientApi.getUserResources(mDelegate.getCounterType(),
                isLoadMore ? mPageNo + 1 : mPageNo,
                pageSize,
                mDelegate.getUserId(),
                mDelegate.getCodes(),
                mDelegate.getTitle())
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Action1<ResourceListInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(ResourceListInfo resourceListInfo) {
                        if (isLoadMore && refreshCount != mRefreshCount) {
                            return;
                        }
                        // A load-more appends and advances the page; a first load or refresh
                        // clears items first, so the list is replaced.
                        if (isLoadMore) {
                            mPageNo++;
                        } else {
                            items.clear();
                        }
                        // A null response or null item list still counts as success. After a
                        // refresh it leaves items empty, which shows the empty state.
                        if (resourceListInfo != null) {
                            totalCount = resourceListInfo.getTotal();
                            if (resourceListInfo.getItems() != null) {
                                items.addAll(resourceListInfo.getItems());
                            }
                        }

                        showListView();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Stale load-more failures are dropped for the same reason as stale
                        // successes.
                        if (isLoadMore && refreshCount != mRefreshCount) {
                            return;
                        }
                        isLoadingMore = false;
                        showLoadingFail(isLoadMore);
                    }
                });
    }


    private void showListView() {
        mIntermediary.setDatas(items);
        mAdapter.notifyDataSetChanged();
        // An empty list hides the footer. A non-empty list whose size reaches totalCount shows the
        // no-more footer; otherwise the footer keeps its current state.
        if (items.isEmpty()) {
            stateViewManager.showEmpty();
            footView.hide();
        } else {
            stateViewManager.showContent();
            if (items.size() >= totalCount) {
                footView.showNoMoreData();
            }
        }
        // loadComplete clears isLoadingMore and stops the swipe spinner after every success.
        loadComplete();
    }


    private void showLoading(boolean isLoadMore) {
        if (isLoadMore) {
            footView.showLoadingMore();
        } else {
            // During a pull-to-refresh the swipe spinner already shows progress, so the full-page
            // loader appears only for the first load and for retries.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                stateViewManager.showLoading();
            }
        }
    }

    private void showLoadingFail(boolean isLoadingMore) {
        // A first-load or refresh failure replaces the page with the retry state. A load-more
        // failure only marks the footer, so loaded items stay visible.
        if (!isLoadingMore) {
            stateViewManager.showLoadFail();
            loadComplete();
        } else {
            footView.showError();
        }
    }

    private void loadComplete() {
        isLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // Bumping the counter makes any load-more still in flight stale.
        mRefreshCount++;
        mPageNo = 0;
        requestResList(false);
    }

    @Override
    public void filterComplete(List<String> codes, List<ResourceType> resType) {

        // An empty type selection reloads this list in place; otherwise only the first selected
        // type is opened on its own page.
        if (resType.isEmpty()) {
            onRefresh();
        } else {
            goToSingleTypeResourcePage(resType.get(0));
        }

    }

}
