/*
 * A frame layout that slides a child tagged "head" in and out above its content in response to
 * vertical drags. onLayout shifts the head up by its own height and stores that negative height as
 * the scroll target. Showing animates the scroll to that target, and hiding animates it back to 0,
 * through a Scroller advanced in computeScroll. A move is intercepted once it passes the widened
 * touch slop in the direction that would change the state, and onTouchEvent then calls
 * displayHead.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class HeadFrameLayout extends FrameLayout {

    private boolean mFirst = true;
    private boolean mDisplayHead = true;
    private boolean mInScrollState;
	public HeadFrameLayout(Context context) {
        this(context, null);
	}

	public HeadFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeadFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Example: a 16 px system slop becomes 24 px.
		mScaledTouchSlop = (int) (mScaledTouchSlop * 1.5f);
	}
	
    private Scroller mScroller;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // Each new gesture clears the scroll flag and records the origin that needEvent and
            // onTouchEvent measure from.
            mInScrollState = false;
            mDownY = ev.getY();
        }
        
        if (mInScrollState) {
            int sy = getScrollY();
            float dy = ev.getY() - mDownY;
            // Once an animation has run during this gesture, event coordinates are shifted by the
            // scroll, plus the drag distance when dragging upward.
            if (dy < 0) {      
                sy = (int) (sy - dy);
           }
            ev.offsetLocation(0, -sy);
        }
        
        return super.dispatchTouchEvent(ev);
    }
    
    private float mDownY;
	private int mTargetY;
	private int mScaledTouchSlop;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE
				&& needEvent(ev) ? true : super.onInterceptTouchEvent(ev);
	}

    boolean needEvent(MotionEvent ev) {
        float d = ev.getY() - mDownY;
        // Example with slop 24: a drag of +30 is taken only while the head is hidden and -30 only
        // while it is shown; drags toward the current state reach the children.
        return d > mScaledTouchSlop && (!mDisplayHead) || d < - mScaledTouchSlop && mDisplayHead;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float eventY = event.getY();
        // Always returns true to keep receiving the gesture; repeated moves past the slop keep
        // requesting the same state, which displayHead ignores.
        float d = Math.abs(eventY - mDownY);
        if (d > mScaledTouchSlop) {
        	if (eventY > mDownY) {
        		displayHead(true);
        	} else {
        		displayHead(false);
        	}
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
 	    super.onLayout(changed, left, top, right, bottom); 	       
 	    View head = findViewWithTag("head");
 	    if (head != null) {
        	// super.onLayout has just placed the head at its normal position, so this offset is
        	// applied once per pass instead of adding up, and the target follows the head's
        	// current height.
        	mTargetY = -head.getHeight();
            head.offsetTopAndBottom(mTargetY);
        }
        
 	    // On the first layout the head starts shown by jumping straight to the target without
 	    // animation.
 	    if (mFirst && mDisplayHead) {
 	        scrollTo(0, mTargetY);
 	        mFirst = false;
        }
        
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mInScrollState = true;
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
    
    public void displayHead(boolean display) {
    	
    	int sy = getScrollY();
    	mDisplayHead = display;
    	// mDisplayHead is updated before this early return, so needEvent sees the requested state
    	// even when the scroll is already there.
    	if (display && sy == mTargetY || !display && sy == 0) {
    		return;
    	}
    	// A zero target means no head was found or it has zero height, so there is nothing to
    	// move.
    	if (mTargetY == 0) {
    	    return;
    	}
        if (!mScroller.isFinished()) {
        	// An animation already heading to the requested end keeps running; one heading the
        	// other way is stopped and restarted from the current scroll.
        	if (display && mScroller.getFinalY() == mTargetY || !display && mScroller.getFinalY() == 0) {
        		return;
        	}
            mScroller.forceFinished(true);
        }
        if (display) {
        	// Example: with a 120 px head the target is -120; showing from 0 scrolls by -120 over
        	// 300 ms, and hiding from -120 scrolls by +120.
        	mScroller.startScroll(0, sy, 0, mTargetY - sy, 300);
        } else {
            mScroller.startScroll(0, sy, 0, -sy, 300);
        }
        invalidate();
    }

}
