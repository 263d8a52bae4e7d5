/*
 * Swipe row: the first child fills the row width and the other children are laid out past its
 * right edge, so scrolling the row by their total width reveals them as a menu. Touch handling
 * takes over a gesture once it moves sideways beyond the touch slop, follows the finger between 0
 * and the menu width, and on release snaps fully open or closed. Measured widths drive both the
 * layout and the menu width, so open and the snap rely on a prior measure pass.
 */
package com.nd.erp.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the row's content and whose other children form a menu laid
 * out to the right of the content; swiping the row to the left reveals the menu, swiping back or
 * {@link #close()} hides it.
 */
public class SwipeItemLayout extends ViewGroup {

    private boolean mSwipeEnable = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
        if (!enable) {
            close();
        }
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    /** Width of the menu: the children after the first. */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden children add no width, matching onLayout, which skips them.
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        // Any nonzero scroll counts as open, including a row left partly dragged.
        return getScrollX() != 0;
    }

    public void open() {
        if (mSwipeEnable) {
            // scrollTo jumps straight to the end position. While swiping is disabled the row
            // cannot be opened, but close still works.
            scrollTo(getMenuWidth(), 0);
        }
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // When the parent sets no width limit, the row takes the content's own width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = content.getMeasuredWidth();
        }
        int height = content.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A menu child with a fixed positive width gets exactly that width, while match or
            // wrap params measure it at its natural width. Every menu child is forced to the
            // content's height.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, menuHeightSpec);
        }
        // The content is measured again so it fills exactly the row's width and height.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Example: a 300-pixel row with menu children 80 and 60 wide places them at 300 to 380
            // and 380 to 440, giving a menu width of 140.
            int w = i == 0 ? width : child.getMeasuredWidth();
            child.layout(left, 0, left + w, height);
            left += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // With a slop of 8, a move of 20 across and 5 down is taken, while 20 across and
                // 30 down is left to the parent.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    // Stops the parent from taking the gesture back once the row is dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Claiming the down keeps the rest of the gesture coming here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: at scroll 50, with last x 200 and new
                // x 170, the row scrolls to 80, clamped between 0 and the menu width.
                int scroll = (int) (getScrollX() + (mLastX - ev.getX()));
                scrollTo(Math.max(0, Math.min(getMenuWidth(), scroll)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging || Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    // Snaps open only past half: with a 140-pixel menu, 71 opens and 70 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (isOpen()) {
                    close();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
