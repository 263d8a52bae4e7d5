// Stand-in for the maker's common library widget com.erp.common.widget.RefreshableView: a vertical layout that
// asks its listener to refresh when pulled down from the top, until finishRefreshing() is called.
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class RefreshableView extends LinearLayout {

    public interface PullToRefreshListener {
        void onRefresh();
    }

    private static final float PULL_DISTANCE_DP = 60;
    private PullToRefreshListener listener;
    private int id;
    private float downY = -1;
    private boolean refreshing;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** id tells refreshable views of one screen apart. */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    private boolean atTop() {
        View child = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (child instanceof AbsListView) {
            AbsListView list = (AbsListView) child;
            return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
        }
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getRawY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pull = downY < 0 ? 0 : ev.getRawY() - downY;
                if (!refreshing && pull > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
