package com.nd.erp.schedule.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * Parent of the workbench tab pages: a list page that shows, in place of its list, a hint when
 * the list is empty, a loading view while it loads and a network error view when offline.
 */
public abstract class MainAbsFragment extends Fragment {
    private TextView mEmptyView;
    private View mLoadingView;
    private View mNetworkErrorView;

    /** The views shown for an empty list, while loading and on a network error (any may be null). */
    protected void setHintView(TextView emptyView, View loadingView, View networkErrorView) {
        mEmptyView = emptyView;
        mLoadingView = loadingView;
        mNetworkErrorView = networkErrorView;
    }

    protected void displayListEmpty(boolean show) {
        show(mEmptyView, show);
    }

    protected void displayLoading(boolean show) {
        show(mLoadingView, show);
    }

    protected void displayNetworkError(boolean show) {
        show(mNetworkErrorView, show);
    }

    private static void show(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Reloads the page's data; force asks for it even when it is fresh. */
    protected abstract void refresh(boolean force);
}
