/*
 * Extends a list so that a horizontal drag on one row slides that row instead of scrolling the
 * list, and reports the offset to an OnSlidingListener. dispatchTouchEvent records the touched row
 * and decides when a gesture counts as sliding. onTouchEvent then feeds finger deltas into the
 * inner exSlidingOperation. On release, a Scroller animates the offset, driven frame by frame from
 * computeScroll. The operation object keeps the shared offset and the listener's last result, and
 * a posted runnable resets the previous row once the next touch allows it.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class SlidingListView extends ListView {
	
	/**
	 * Fling threshold in pixels per second, compared with velocities that getScrollVelocity
	 * computes over a 1000 ms unit.
	 */
	private static final int SNAP_VELOCITY = 600;
	
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private OnSlidingListener mOnSlidingListener;
	
	private int mTouchSlop;
	private Handler mHandler = new Handler();
	/**
	 * Fraction of the list width that a slow release must pass to finish a slide; with a width of
	 * 400 the threshold is 100 pixels.
	 */
	private float mScale = 0.25f;
	
	private int mDownX;
	private int mDownY;
	private int mSlidingPosition = AdapterView.INVALID_POSITION;
	private exSlidingOperation mSlidingOperation = new exSlidingOperation();
	/**Current sliding view.*/
	private View mSlidingView;
	/**Previous sliding view.*/
	private View mPreviousSlidingView;
	private boolean mIsSliding = false;
	/**
	 * Uptime at which the last animation ended; only a touch down after this moment posts the
	 * reset of the previous row.
	 */
	private long mSlidedTime;
	private boolean mCanBeReseted;
	
	/**
	 * Reposts itself on the main handler until mCanBeReseted turns true, which happens on up, on
	 * cancel, or when onTouchEvent runs, so the previous row is reset only after the new touch has
	 * been handled that far.
	 */
	private Runnable mPostReset = new Runnable() {
		public void run() {
			if (!mCanBeReseted) {
				mHandler.post(this);
				return;
			}
			
			mSlidingOperation.reset();
		}
	};
	
	public SlidingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public SlidingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SlidingListView(Context context) {
		super(context);
		init(context);
	}
	
	void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
		mOnSlidingListener = onSlidingListener;
	}
	
	@Override
	public void computeScroll() {
		// Each frame pushes the scroller's x into the operation, which reports it to the listener;
		// on the final frame, slided reports the last result.
		if (mScroller.computeScrollOffset()) {
			// this is executed at each animation frame, until computeScrollOffset() returns false.
			mSlidingOperation.slideTo(mScroller.getCurrX());
			postInvalidate();

			if (mScroller.isFinished()) {
				mSlidingOperation.slided();
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int previousSlidingPosition = mSlidingPosition;
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			addVelocityTracker(ev);
			mCanBeReseted = false;
			
			if (!mScroller.isFinished()) {
				// only when the sliding animation ends, can touch it.
				return superDispatchTouchEvent(ev, previousSlidingPosition);
			}
			
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mSlidingPosition = pointToPosition(mDownX, mDownY);
			
			if (mSlidingPosition == AdapterView.INVALID_POSITION) {
				return superDispatchTouchEvent(ev, previousSlidingPosition);
			}

			mPreviousSlidingView = mSlidingView;
			// Children are indexed from the first visible row, so the adapter position is offset
			// by getFirstVisiblePosition.
			mSlidingView = getChildAt(mSlidingPosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			int velocityX = getScrollVelocity();
			
			// Because && binds tighter than ||, sliding starts either on a fast horizontal fling
			// alone, or on a horizontal move past the slop while the vertical move stays within
			// it.
			if (Math.abs(velocityX) > SNAP_VELOCITY
					|| Math.abs(ev.getX() - mDownX) > mTouchSlop
					&& Math.abs(ev.getY() - mDownY) < mTouchSlop) {
				
				mIsSliding = true;
			}
			
			break;
		case MotionEvent.ACTION_UP:
			// The tracker is recycled only after the list has handled the up event, because
			// onTouchEvent still reads its velocity there.
			boolean upHandled = superDispatchTouchEvent(ev, previousSlidingPosition);
			recycleVelocityTracker();
			return upHandled;
		}
		
		return superDispatchTouchEvent(ev, previousSlidingPosition);
	}
	
	/** 
	 * Dispatches the touch event to the list, posting a reset of the previous sliding item on a new touch down.<br>
	 * 
	 * 触摸事件分发时调用
	 * 
	 * @param ev the touch event.
	 * @param previousSlidingPosition previous touch position.
	 * @return the boolean result.
	 * @see android.view.ViewGroup#dispatchTouchEvent(MotionEvent)
	 * */
	boolean superDispatchTouchEvent(MotionEvent ev, int previousSlidingPosition) {
		boolean handled = false;
		
		// Only a new down, after a previous row was touched and after the last animation ended,
		// schedules the reset of that row.
		if (previousSlidingPosition != AdapterView.INVALID_POSITION
				&& (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
				&& SystemClock.uptimeMillis() > mSlidedTime) {
			
			mHandler.post(mPostReset);
		}
		
		handled = super.dispatchTouchEvent(ev);
		
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
				|| (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
			mIsSliding = false;
			mCanBeReseted = true;
		}
		
		return handled;
	}
	
	private void slideRight() {
		mScroller.startScroll(mSlidingOperation.getSlideValue(), 0,
				-(getWidth() + mSlidingOperation.getSlideValue()), 0,
				Math.abs(getWidth() + mSlidingOperation.getSlideValue()));
		postInvalidate();
	}
	
	private void slideLeft() {
		mScroller.startScroll(mSlidingOperation.getSlideValue(), 0, getWidth()
				- mSlidingOperation.getSlideValue(), 0, Math.abs(getWidth() - mSlidingOperation.getSlideValue()));
		postInvalidate();
	}
	
	private void slideByDistanceX() {
		// Release without a fling, at width 400: an offset of 120 animates left to 400 over 280
		// ms, and -120 animates right to -400 over 280 ms. Anything strictly between -100 and 100
		// snaps to 0 at once, with no onSlided call.
		if (mSlidingOperation.getSlideValue() >= getWidth() * mScale) {
			slideLeft();
		} else if (mSlidingOperation.getSlideValue() <= -(getWidth() * mScale)) {
			slideRight();
		} else {
			mSlidingOperation.slideTo(0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mCanBeReseted = true;
		
		if (mIsSliding && mSlidingPosition != AdapterView.INVALID_POSITION) {
			requestDisallowInterceptTouchEvent(true);
			addVelocityTracker(ev);
			final int action = ev.getAction();
			int x = (int) ev.getX();
			
			switch (action) {
			case MotionEvent.ACTION_UP:
				int velocityX = getScrollVelocity();
				
				// Positive x velocity means the finger moved right, which animates the offset
				// toward minus the list width.
				if (velocityX > SNAP_VELOCITY) {
					slideRight();
				} else if (velocityX < -SNAP_VELOCITY) {
					slideLeft();
				} else {
					slideByDistanceX();
				}
				
				recycleVelocityTracker();
				mIsSliding = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A cancel copy tells the list to drop its own press and scroll handling while the
				// row slides.
				MotionEvent cancelEvent = MotionEvent.obtain(ev);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				super.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
				
				// A finger moving left gives a positive delta. mDownX is moved each time so
				// slideBy gets only the increment; for example, moving from 300 to 280 adds 20.
				int deltaX = mDownX - x;
				mDownX = x;
				mSlidingOperation.slideBy(deltaX);
				return true;
			}
		}
		
		return super.onTouchEvent(ev);
	}
	
	private void addVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private int getScrollVelocity() {
		mVelocityTracker.computeCurrentVelocity(1000);
		return (int) mVelocityTracker.getXVelocity();
	}
	
	/**
	 * Holds the row's current offset and the listener's last onSliding result, which slided passes
	 * on as the open flag.
	 */
	private class exSlidingOperation {
		private boolean mResult;
		private int mSlideDistance;
		
		void reset() {
			mResult = false;
			mSlideDistance = 0;
			
			if (mOnSlidingListener != null) {
				// Resets the row remembered at the previous valid touch down, not the row
				// currently being touched.
				mOnSlidingListener.slideReset(mPreviousSlidingView);
			}
		}
		
		int getSlideValue() {
			return mSlideDistance;
		}
		
		void slideTo(int slide) {
			mSlideDistance = slide;
			sliding();
		}
		
		void slideBy(int slide) {
			mSlideDistance += slide;
			sliding();
		}
		
		void sliding() {
			if (mOnSlidingListener != null) {
				mResult = mOnSlidingListener.onSliding(mSlidingPosition, mSlideDistance, mSlidingView);
			}
		}
		
		void slided() {
			mSlidedTime = SystemClock.uptimeMillis();
			
			if (mOnSlidingListener != null) {
				mOnSlidingListener.onSlided(mSlidingPosition, mResult, mSlidingView);
			}
		}
	}
	
	public interface OnSlidingListener {
		void slideReset(View v);
		boolean onSliding(int position, int value, View v);
		void onSlided(int position, boolean open, View v);
	}
}
