// Stand-in for the maker's cloud-office library: a pull-to-refresh layout around a list that also
// asks for more rows (OnLoadListener.onLoad) when the list is scrolled to its end, while loading
// is enabled and no load is running.
package com.nd.cloudoffice.library.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class SwipeRefreshListView extends SwipeRefreshLayout {
    private OnLoadListener onLoadListener;
    private boolean enableLoad = true;
    private boolean loading;
    private AbsListView list;

    public SwipeRefreshListView(Context context) {
        super(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (list == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    list = (AbsListView) child;
                    list.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int first, int visible, int total) {
                            if (total > 0 && first + visible >= total) {
                                load();
                            }
                        }
                    });
                }
            }
        }
    }

    private void load() {
        if (enableLoad && !loading && !isRefreshing() && onLoadListener != null) {
            loading = true;
            onLoadListener.onLoad();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setEnableLoad(boolean enableLoad) {
        this.enableLoad = enableLoad;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
