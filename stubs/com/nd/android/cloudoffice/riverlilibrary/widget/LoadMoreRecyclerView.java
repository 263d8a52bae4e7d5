// Stand-in for the maker's cloud-office widget library (LoadMoreRecyclerView): a RecyclerView that
// asks its listener for the next page when scrolled to the end, until told there is no more.
package com.nd.android.cloudoffice.riverlilibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onRecyclerLoadMore();
    }

    private OnLoadMoreListener mListener;
    private boolean mLoading;
    private boolean mNoMore;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0) {
                    return;
                }
                LayoutManager lm = getLayoutManager();
                if (lm instanceof LinearLayoutManager && getAdapter() != null
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    /** Asks the listener for the next page unless a load runs or there is no more. */
    public void loadMore() {
        if (mListener != null && !mLoading && !mNoMore) {
            mLoading = true;
            mListener.onRecyclerLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void notifyRefreshAllDataFinish() {
        mLoading = false;
        mNoMore = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void notifyNoMoreInfo() {
        mLoading = false;
        mNoMore = true;
    }

    public void notifyItemChanged(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
    }
}
