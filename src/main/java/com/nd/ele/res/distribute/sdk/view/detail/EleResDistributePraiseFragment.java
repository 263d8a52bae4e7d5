/*
 * Shows the praise entries for one commodity as a paged RecyclerView list, with pull-to-refresh,
 * load-more on scroll, a footer and an empty/error panel. afterCreate builds the views and
 * adapter, shows any cached list from GetPraiseListStore.bindList, then requests page 1 from
 * createOrderStore. A remote reply replaces mPraiseVos when it is for page 1 and appends to it
 * otherwise, and notifyData hands the list to PraiseListInterMediary before redrawing. mPageIndex,
 * mTotalCount and isLoadingMore are shared by the scroll listener, swipe refresh, retry clicks,
 * the refresh event and the result callbacks.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.module.PraiseListVo;
import com.nd.ele.res.distribute.sdk.module.PraiseVo;
import com.nd.ele.res.distribute.sdk.request.exception.BizException;
import com.nd.ele.res.distribute.sdk.store.GetPraiseListStore;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.widget.FastClickUtils;
import com.nd.ele.res.distribute.sdk.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;

import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class EleResDistributePraiseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Page to request next, starting at 1; only a page-1 reply replaces the list, and any other
     * page is appended.
     */
    private int mPageIndex = 1;
    /**
     * Used both as the request size and to work out the next page number in loadMore.
     */
    private int mPageSize = 20;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    protected ProgressBar mProgressBar;
    protected List<PraiseVo> mPraiseVos;
    /**
     * Total reported by the last cache or server reply; compared with mPraiseVos.size() to decide
     * between loading more and showing the no-more footer.
     */
    private int mTotalCount;
    protected ImageView mIvStatus;
    protected TextView mTvEmpty;
    protected TextView mTvRetry;
    protected RelativeLayout mVgEmptyContainer; //加载有关的View
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected View mFooterView;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    /**
     * Set by the remote error callback: true only for a BizException whose kind is NETWORK, and it
     * picks which message and icon showErr uses.
     */
    protected boolean isNetWoriErr; //是否是网络网络异常，网络错误否则是加载异常
    /**
     * Stops the scroll listener from starting a second load-more while one is in flight; both
     * remote callbacks clear it.
     */
    protected boolean isLoadingMore = false; //是否正在加载更多
    /**
     * Filled under the same "commodity_id" key that newInstanse puts into the arguments.
     */
    @Restore("commodity_id")
    private String commodityId;
    protected PraiseListInterMediary mInterMediary; //中介者
    RecyclerViewHeaderFooterAdapter mCommentListAdapter;
    private FragmentActivity mFragmentActivity;

    public static EleResDistributePraiseFragment newInstanse(String commodityId) {
        EleResDistributePraiseFragment fragment = new EleResDistributePraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commodity_id", commodityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_praise_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        mFragmentActivity = getActivity();
        initView();
        bindListener();
        showLoading();
        loadLocalData();
        remoteData();
    }

    /**
     * Handler for the "ele_res_dis_refresh_user_like" event: it resets to page 1, so the reply
     * replaces the whole list.
     */
    @ReceiveEvents(name = "ele_res_dis_refresh_user_like")
    private void refreshData() {
        mPageIndex = 1;
        remoteData();
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvRetry.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Counts data rows plus headers, leaving out the footer. With 20 items and no
                // header this is 20, so the check below passes once position 19 (or the footer at
                // 20) is visible.
                int totalItemCount = mCommentListAdapter.getIntermediaryItemCount() + mCommentListAdapter.getHeaderCount();
                // Loads more only when scrolling has stopped at the end, no load is running and
                // the server has more. For example, a total of 45 with 40 loaded starts a load; at
                // 45 of 45 the else branch shows the no-more footer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                        && mPraiseVos != null && mTotalCount > mPraiseVos.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else {
                    if (mPraiseVos != null && mTotalCount == mPraiseVos.size()) {
                        showNoMoreView();
                    }
                }
            }
        });
    }

    private void initView() {
        mRecyclerView = findViewCall(R.id.rv_list);
        mProgressBar = findViewCall(R.id.pb_empty_loader);
        mIvStatus = findViewCall(R.id.iv_status);
        mTvEmpty = findViewCall(R.id.tv_empty);
        mTvRetry = findViewCall(R.id.tv_retry);
        mVgEmptyContainer = findViewCall(R.id.vg_empty_container);
        mSwipeRefreshLayout = findViewCall(R.id.swipe_refresh);
        // The layout manager has to exist before the adapter, which is built with it.
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mInterMediary = new PraiseListInterMediary(getActivity(), this);
        mCommentListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mCommentListAdapter);
        initFootView();
    }

    public void initFootView() {
        // The footer is inflated without a parent and starts INVISIBLE; showFooterLoading and
        // showNoMoreView decide later whether it appears.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_res_distribute_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mCommentListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    protected void loadLocalData() {
        bindLifecycle(GetPraiseListStore.get().bindList(commodityId)).subscribe(new Action1<PraiseListVo>() {
            @Override
            public void call(PraiseListVo praiseListVo) {
                // Only a non-empty cached list is applied, so an empty cache leaves the loading
                // panel up until the remote reply arrives; the getActivity check skips updates
                // once the fragment is detached.
                if (praiseListVo != null && getActivity() != null && praiseListVo.getItems() != null && praiseListVo.getItems().size() > 0) {
                    mPraiseVos = praiseListVo.getItems();
                    mTotalCount = praiseListVo.getTotalCount();
                    completeRefresh();
                    notifyData();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * The intermediary gets the same list reference, then the whole adapter is redrawn.
     */
    public synchronized void notifyData() {
        mInterMediary.setData(mPraiseVos);
        mCommentListAdapter.notifyDataSetChanged();
    }

    protected void remoteData() {
        // The page is captured when the request is made, so the reply is applied as replace or
        // append for that page even if mPageIndex changes before it returns.
        final int requestPageIndex = mPageIndex;
        bindLifecycle(GetPraiseListStore.get().createOrderStore(commodityId, requestPageIndex, mPageSize)).subscribe(new Action1<PraiseListVo>() {
            @Override
            public void call(PraiseListVo praiseListVo) {
                hideSwipeRefresh();
                mTotalCount = praiseListVo.getTotalCount();
                if (requestPageIndex == 1) {
                    mPraiseVos = praiseListVo.getItems();
                } else {
                    // Appending assumes mPraiseVos already exists; loadMore only runs when it is
                    // non-null.
                    if (praiseListVo.getItems() != null) {
                        mPraiseVos.addAll(praiseListVo.getItems());
                    }
                }
                // An empty list shows the "no praises" panel; a null list from the reply falls
                // through to completeRefresh.
                if (mPraiseVos != null && mPraiseVos.size() == 0) {
                    showEmptyView();
                } else {
                    completeRefresh();
                }
                // Cleared before the redraw so the next scroll to the end can trigger another
                // load.
                isLoadingMore = false;
                notifyData();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.getMessage());
                hideSwipeRefresh();
                isLoadingMore = false;
                // After a failure the footer drops its spinner and shows the "more" text.
                showErrFooterLoading();
                showMessage(throwable.getMessage());
                // Only a BizException of kind NETWORK counts as a network error; any other
                // throwable gets the load-failure message.
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                        isNetWoriErr = true;
                    } else {
                        isNetWoriErr = false;
                    }
                } else {
                    isNetWoriErr = false;
                }
                showErr(isNetWoriErr);
            }
        });
    }

    protected void loadMore() {
        // The next page is derived from the rows already loaded: 40 items with a page size of 20
        // gives 40 / 20 + 1 = 3.
        mPageIndex = mCommentListAdapter.getIntermediaryItemCount() / mPageSize + 1;
        showFooterLoading();
        remoteData();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh always restarts from page 1.
        mPageIndex = 1;
        remoteData();
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils treats as a fast double click are dropped.
        if (!FastClickUtils.isFastDoubleClick()) {
            if (R.id.tv_retry == v.getId()) {
                showLoading();
                mPageIndex = 1;
                // Also posts "ele_res_dis_refresh_detail" so that subscribers to that event can
                // reload alongside this list.
                EventBus.postEvent("ele_res_dis_refresh_detail");
                remoteData();
            }
        }
    }

    private void showLoading() {
        if (mVgEmptyContainer != null) {
            // Pull-to-refresh is turned off while the empty panel is visible and turned on
            // otherwise.
            if (mVgEmptyContainer.getVisibility() == View.VISIBLE) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.ele_res_distribute_wait_for_loading);
            mIvStatus.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    protected void hideSwipeRefresh() {
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Unlike hideSwipeRefresh, this also hides the empty/loading panel, which is used once there
     * is data to show.
     */
    protected void completeRefresh() {
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    private void hideLoading() {
        if (getActivity() != null && mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (getActivity() != null && mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.ele_res_distribute_no_praises));
            mProgressBar.setVisibility(View.GONE);
            mIvStatus.setImageResource(R.drawable.ele_res_distribute_general_not_icon_praise);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    protected void showErrFooterLoading() {
        if (getActivity() != null && mRlFooter != null) {
            mTvFooter.setText(R.string.ele_res_distribute_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }

    private boolean isContentOverScreen() {
        boolean isRealCountOverScreen = false;
        if (mLayoutManager != null) {
            // On-screen rows are counted as last visible minus first fully visible plus 1. These
            // are compared with all rows: total count, headers and footer. For example, 5 items,
            // no header and one footer give 6; if all 6 rows fit, the result is false and the
            // footer stays invisible.
            int currentIntermediarySize = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            int realTotalSize = mTotalCount + mCommentListAdapter.getHeaderCount() + mCommentListAdapter.getFooterCount();
            isRealCountOverScreen = (currentIntermediarySize != realTotalSize);
        }
        return isRealCountOverScreen;
    }

    /**
     * The footer is shown only when the list overflows the screen, so a short list does not get a
     * floating "loading" line.
     */
    protected void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.ele_res_distribute_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void showNoMoreView() {
        if (mRlFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.ele_res_distribute_no_more_data);
        }
    }

    /**
     * Builds a two-line message: a heading, then a smaller line (0.86 scale) in color4. The
     * network flag picks both the text pair and the icon, and the retry button is shown.
     */
    protected void showErr(boolean isNetWoriErr) {
        if (getActivity() != null && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            SpannableStringBuilder emptyBuilder;
            if (isNetWoriErr) {
                emptyBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_res_distribute_net_work_err));
                emptyBuilder.append("\n");
                SpannableString blueString = new SpannableString(getActivity().getResources().getString(R.string.ele_res_distribute_seems_to_be_in_strange_place));
                blueString.setSpan(new RelativeSizeSpan(0.86f), 0, blueString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                blueString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, blueString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                emptyBuilder.append(blueString);
                mIvStatus.setImageResource(R.drawable.ele_res_distribute_general_not_icon_network);
            } else {
                emptyBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_res_distribute_load_fail));
                emptyBuilder.append("\n");
                SpannableString blueString = new SpannableString(getActivity().getResources().getString(R.string.ele_res_distribute_network_error_2));
                blueString.setSpan(new RelativeSizeSpan(0.86f), 0, blueString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                blueString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, blueString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                emptyBuilder.append(blueString);
                mIvStatus.setImageResource(R.drawable.ele_res_distribute_general_not_icon_loading);
            }
            mTvEmpty.setText(emptyBuilder);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
        }
    }
}
