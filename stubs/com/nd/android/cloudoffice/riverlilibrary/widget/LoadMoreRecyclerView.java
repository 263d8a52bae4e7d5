// Stand-in for the maker's cloud office list widget (com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView):
// a RecyclerView that asks its listener for the next page when scrolled to its last item.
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
                if (dy > 0 && getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null) {
                    int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    if (last >= getAdapter().getItemCount() - 1) {
                        loadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** Asks the listener for the next page unless one is loading or none is left. */
    public void loadMore() {
        if (mListener != null && !mLoading && !mNoMore) {
            mLoading = true;
            mListener.onRecyclerLoadMore();
        }
    }

    /** A page (or the whole list) arrived: more may follow. */
    public void notifyRefreshAllDataFinish() {
        mLoading = false;
        mNoMore = false;
    }

    /** The last page arrived. */
    public void notifyNoMoreInfo() {
        mLoading = false;
        mNoMore = true;
    }
}
