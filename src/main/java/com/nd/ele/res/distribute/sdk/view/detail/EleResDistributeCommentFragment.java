/*
 * Shows a paged list of user comments for one commodity, with pull-to-refresh, scroll-to-bottom
 * paging and a shared empty/loading/error panel. afterCreate builds the views, attaches listeners,
 * shows the loading state, applies any cached list from GetCommentListStore and then requests a
 * page from the server through remoteData. Paging state lives in mPageIndex, mCommentVos,
 * mTotalCount and isLoadingMore: a page-1 result replaces the list and later pages are appended to
 * it. Swipe refresh, the retry button and a bus event all reset to page 1, while loadMore derives
 * the next page from the number of loaded items.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.module.CommentListVo;
import com.nd.ele.res.distribute.sdk.module.CommentVo;
import com.nd.ele.res.distribute.sdk.request.exception.BizException;
import com.nd.ele.res.distribute.sdk.store.GetCommentListStore;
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

/**
 * 用户评论视图
 */
public class EleResDistributeCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Set only in remoteData's error handler: true when a BizException reports
     * RetrofitError.Kind.NETWORK, false for any other failure; showErr uses it to choose the
     * message and icon.
     */
    protected boolean isNetWoriErr;
    /**
     * The key matches the one newInstanse writes into the fragment arguments.
     */
    @Restore("commodity_id")
    private String commodityId;
    /**
     * 1-based page that the next remoteData call requests; page 1 means replace the list, any
     * other value means append.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;
    RecyclerViewHeaderFooterAdapter mCommentListAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    protected CommentListInterMediary mInterMediary;
    private FragmentActivity mFragmentActivity;
    /**
     * Server-side total from the last response; the scroll listener compares it with
     * mCommentVos.size() to decide between loading more and showing "no more".
     */
    private int mTotalCount;
    /**
     * Stops the scroll listener from starting a second loadMore while one is in flight; both
     * remoteData callbacks clear it.
     */
    protected boolean isLoadingMore = false;
    protected TextView mTvFooter;
    protected ImageView mIvStatus;
    protected ProgressBar mProgressBar;
    protected RelativeLayout mVgEmptyContainer;
    protected TextView mTvEmpty;
    protected TextView mTvRetry;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Loaded comments; page 1 replaces this reference and later pages addAll into the same list.
     */
    protected List<CommentVo> mCommentVos;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    protected View mFooterView;

    public EleResDistributeCommentFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_comment_fragment;
    }

    /**
     * Stores the id as a Serializable argument so it can be restored through the "commodity_id"
     * key.
     */
    public static EleResDistributeCommentFragment newInstanse(String commodityId){
        EleResDistributeCommentFragment fragment = new EleResDistributeCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commodity_id",commodityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFragmentActivity = getActivity();

        // Views must exist before bindListener attaches to them and before showLoading touches the
        // status panel.
        initView();
        bindListener();
        showLoading();
        // The cached list is applied first so content can appear before the server responds;
        // remoteData then overwrites it.
        loadLocalData();
        remoteData();
    }

    @ReceiveEvents(name = "ele_res_dis_refresh_user_comment_refresh")
    private void refreshData() {
        // Clears the sticky copy of this event before reloading from page 1.
        EventBus.clearStickyEvents("ele_res_dis_refresh_user_comment_refresh");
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
                // Counts headers plus comments but not the footer, so the last comment's index
                // equals totalItemCount - 1; with no header and 20 comments, a last visible
                // position of 19 or 20 (the footer) passes the check.
                int totalItemCount = mCommentListAdapter.getIntermediaryItemCount() + mCommentListAdapter.getHeaderCount();
                //滑到底部后自动加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && mCommentVos != null && mTotalCount > mCommentVos.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else {
                    if (mCommentVos != null && mTotalCount == mCommentVos.size()) {
                        showNoMoreView();
                    }
                }
            }

        });
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewCall(R.id.rv_list);
        mProgressBar = (ProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mVgEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewCall(R.id.swipe_refresh);

        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mInterMediary = new CommentListInterMediary(getActivity(), this);
        mCommentListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mCommentListAdapter);
        initFootView();

    }

    public void initFootView() {
        // Inflated without a parent and added as an adapter footer; it stays invisible until a
        // footer state is shown.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_res_distribute_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mCommentListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }


    /**
     * 从本地加载数据
     */
    protected void loadLocalData() {
        // Only a non-empty cached list is applied, and only while the fragment is attached; cache
        // errors are ignored so the panel state is left to the server call.
        bindLifecycle(GetCommentListStore.get().bindList(commodityId)).subscribe(new Action1<CommentListVo>() {
            @Override
            public void call(CommentListVo commentListVo) {
                if (commentListVo != null && getActivity() != null && commentListVo.getItems() != null && commentListVo.getItems().size() > 0) {
                    mCommentVos = commentListVo.getItems();
                    mTotalCount = commentListVo.getTotalCount();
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
     * 刷新数据
     */
    public synchronized void notifyData() {
        // Hands the current list to the intermediary before notifying the adapter, so rebinding
        // reads the new data.
        mInterMediary.setData(mCommentVos);
        mCommentListAdapter.notifyDataSetChanged();
    }


    /**
     * 获取评论列表
     */
    protected void remoteData() {
        // Captured now so the callback decides between replace and append by the page actually
        // requested, even if mPageIndex changes before it runs.
        final int requestPageIndex = mPageIndex;
        bindLifecycle(GetCommentListStore.get().createOrderStore(commodityId, requestPageIndex, mPageSize)).subscribe(new Action1<CommentListVo>() {
            @Override
            public void call(CommentListVo commentListVo) {
                hideSwipeRefresh();
                // The response object is dereferenced without a null check.
                mTotalCount = commentListVo.getTotalCount();
                if (requestPageIndex == 1) {
                    mCommentVos = commentListVo.getItems();
                } else {
                    if (commentListVo.getItems() != null) {
                        mCommentVos.addAll(commentListVo.getItems());
                    }
                }
                // The empty panel shows only for a non-null, zero-size list; a null list on page 1
                // takes the completeRefresh branch instead.
                if (mCommentVos != null && mCommentVos.size() == 0) {
                    showEmptyView();
                } else {
                    completeRefresh();
                }
                isLoadingMore = false;
                notifyData();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.getMessage());
                hideSwipeRefresh();
                isLoadingMore = false;
                // Every failure resets the footer to its "more" text and shows the message,
                // whatever the error kind.
                showErrFooterLoading();
                showMessage(throwable.getMessage());
                if (throwable instanceof BizException) {
                    BizException ex = (BizException) throwable;
                    if (ex.getErrorKind() == RetrofitError.Kind.NETWORK) {    //网络错误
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

    /**
     * 加载更多
     */
    protected void loadMore() {
        // Derives the page from the loaded item count: 40 items with a page size of 20 gives 40 /
        // 20 + 1 = 3, and 0 items gives page 1.
        mPageIndex = (mCommentListAdapter.getIntermediaryItemCount() / mPageSize) + 1;
        showFooterLoading();
        remoteData();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, so its result replaces the list.
        mPageIndex = 1;
        remoteData();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped so one tap does not start two reloads.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.tv_retry == id) {
            showLoading();
            mPageIndex = 1;
            // Also asks the detail screen to reload, then reloads comments from page 1.
            EventBus.postEvent("ele_res_dis_refresh_detail");
            remoteData();
        }
    }


    /**
     * 显示加载中
     */
    private void showLoading() {
        if (mVgEmptyContainer != null) {
            // Pull-to-refresh is disabled while the full panel is visible, so the panel's spinner
            // and the swipe spinner cannot run together; this method does not change the panel's
            // own visibility.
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

    /**
     * 停止刷新状态
     */
    protected void hideSwipeRefresh() {
        // Callbacks can arrive after the fragment is detached, hence the activity and view checks.
        if (getActivity() == null || mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }


    protected void completeRefresh() {
        if (getActivity() == null || mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Besides stopping the swipe spinner, this also hides the status panel, since content is
        // now available.
        hideLoading();
    }

    /**
     * 隐藏加载视图
     */
    private void hideLoading() {
        if (getActivity() == null || mVgEmptyContainer == null) {
            return;
        }
        mSwipeRefreshLayout.setEnabled(true);
        mVgEmptyContainer.setVisibility(View.GONE);
    }

    /**
     * 没有数据
     */
    protected void showEmptyView() {
        if (getActivity() == null || mVgEmptyContainer == null) {
            return;
        }
        // The swipe gesture stays enabled so the user can pull to retry from the empty state.
        mSwipeRefreshLayout.setEnabled(true);
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mTvEmpty.setText(getString(R.string.ele_res_distribute_no_comments));
        mProgressBar.setVisibility(View.GONE);
        mIvStatus.setImageResource(R.drawable.ele_res_distribute_general_not_icon_chat);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.GONE);
    }

    /**
     * 错误加载数据
     */
    protected void showErrFooterLoading() {
        if (getActivity() == null || mRlFooter == null) {
            return;
        }
        // Shows the "more" footer text with the spinner hidden.
        mTvFooter.setText(R.string.ele_res_distribute_more);
        mPbFooter.setVisibility(View.GONE);
    }

    /**
     * 判断内容是否超出屏幕
     */
    private boolean isContentOverScreen() {
        boolean isOverScreen = false;
        if (mLayoutManager != null) {
            // Counts the items spanned on screen from the first fully visible item to the last
            // visible one. If that differs from all rows (total + headers + footers), the content
            // overflows. For example, a total of 5 with one footer is 6 rows; positions 0 to 5 all
            // on screen give 6, so it does not overflow.
            int screenVisibleCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            if (screenVisibleCount != (mTotalCount + mCommentListAdapter.getHeaderCount() + mCommentListAdapter.getFooterCount())) {
                isOverScreen = true;
            }
        }
        return isOverScreen;
    }

    /**
     * 显示加载更多
     */
    protected void showFooterLoading() {
        if (mTvFooter != null) {
            //内容是否超出屏幕
            if (isContentOverScreen()) {
                // The footer is shown only when the list overflows the screen; otherwise INVISIBLE
                // keeps its space but hides it.
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.ele_res_distribute_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 没有更多数据
     */
    protected void showNoMoreView() {
        if (mRlFooter != null) {
            //内容是否超出屏幕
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
     * 显示错误信息
     */
    protected void showErr(boolean isNetWoriErr) {
        if (getActivity() == null || mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        SpannableStringBuilder sb;
        // Both branches build a two-line message: a headline, then a tip at 86% size in color4,
        // with an icon that matches the error kind.
        if (isNetWoriErr) {
            sb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_res_distribute_net_work_err));
            sb.append("\n");
            SpannableString tipSpan = new SpannableString(getActivity().getResources().getString(R.string.ele_res_distribute_seems_to_be_in_strange_place));
            // The size and color spans cover the whole tip string.
            tipSpan.setSpan(new RelativeSizeSpan(0.86f), 0, tipSpan.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            tipSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color4)), 0, tipSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(tipSpan);
            mIvStatus.setImageResource(R.drawable.ele_res_distribute_general_not_icon_network);
        } else {
            sb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_res_distribute_load_fail));
            sb.append("\n");
            SpannableString tipSpan = new SpannableString(getActivity().getResources().getString(R.string.ele_res_distribute_network_error_2));
            tipSpan.setSpan(new RelativeSizeSpan(0.86f), 0, tipSpan.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            tipSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color4)), 0, tipSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(tipSpan);
            mIvStatus.setImageResource(R.drawable.ele_res_distribute_general_not_icon_loading);
        }
        // Only the text, icon and retry button are set here; the panel must already be visible for
        // them to show.
        mTvEmpty.setText(sb);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.VISIBLE);
    }
}
