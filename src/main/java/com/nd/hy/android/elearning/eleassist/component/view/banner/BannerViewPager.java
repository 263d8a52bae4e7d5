/*
 * ViewPager whose swiping can be turned off, and which also ignores touches while it is on the
 * first page and has no child views.
 */
package com.nd.hy.android.elearning.eleassist.component.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以 禁止 滑动的 ViewPager
 */

public class BannerViewPager  extends ViewPager {

    /**
     * Defaults to true, so the pager swipes until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Both touch methods apply the same two checks. Returning false here means the pager does
        // not consume the drag, and in the intercept method that children get the events.
        if (!scrollable) {
            // 禁止滑动
            return false;
        } else if (getCurrentItem() == 0 && getChildCount() == 0) {
            // 当现在是第一张 & 没有子view时，不能滑动，所以返回false
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!scrollable) {
            return false;
        } else if (getCurrentItem() == 0 && getChildCount() == 0) {
                // 当现在是第一张 & 没有子view时，不能滑动，所以返回false
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }

    }


    // 设置viewpager是否可滑动
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
