/*
 * Lets the user drag a list row sideways; the view never moves rows itself but reports the slide
 * distance to an OnSlidingListener, which does. dispatchTouchEvent records the touched row and
 * decides when a horizontal drag begins, onTouchEvent feeds move deltas into SlidingOperation and
 * on release picks a fling or distance-based snap run by the Scroller, and computeScroll steps
 * that animation and calls onSlided when it ends. A later touch down posts a reset of the previous
 * row, held back until mCanBeReseted is true.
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
import android.widget.ExpandableListView;
import android.widget.Scroller;

import com.nd.sdp.imapp.fix.Hack;

public class SlidingExpandableListView extends ExpandableListView {
	public interface OnSlidingListener {
		void slideReset(View slidingView);
		boolean onSliding(int group, int child, int slide, View slidingView);
		void onSlided(int group, int child, boolean result, View slidingView);
	}

	private boolean mCanBeReseted;

	/**
	 * Holds the current slide distance and the listener's last answer; positive distances come
	 * from dragging left.
	 */
	private class SlidingOperation {
		private int mSlideDistance;
		private boolean mResult;

		private SlidingOperation() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		void reset() {
			mResult = false;
			mSlideDistance = 0;
			if (mOnSlidingListener != null) {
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
				// The flat position is turned into group and child indices; the child index is -1
				// for a group row.
				int gid = getPackedPositionGroup(getExpandableListPosition(mSlidingPosition));
				int cid = getPackedPositionChild(getExpandableListPosition(mSlidingPosition));
				mResult = mOnSlidingListener.onSliding(gid, cid, mSlideDistance, mSlidingView);
			}
		}

		void slided() {
			// The finish time gates the reset posted on the next touch down.
			mSlidedTime = SystemClock.uptimeMillis();
			if (mOnSlidingListener != null) {
				int gid = getPackedPositionGroup(getExpandableListPosition(mSlidingPosition));
				int cid = getPackedPositionChild(getExpandableListPosition(mSlidingPosition));
				mOnSlidingListener.onSlided(gid, cid, mResult, mSlidingView);
			}
		}
	}

	private static final int SNAP_VELOCITY = 600;
	private int mDownX;
	private int mDownY;
	private int mSlidingPosition;
	private Scroller mScroller;
	private OnSlidingListener mOnSlidingListener;
	private int mTouchSlop;
	private Handler mHandler = new Handler();
	/**
	 * Fraction of the width a slow release must reach to snap out: with width 1000, 250 or more
	 * snaps left, -250 or less snaps right, anything else returns to 0.
	 */
	private float mScale = 0.25f;

	private VelocityTracker mVelocityTracker;
	private View mPreviousSlidingView;
	private View mSlidingView;
	private SlidingOperation mSlidingOperation = new SlidingOperation();
	private long mSlidedTime;
	private boolean mIsSliding = false;
	
	private Runnable mPostReset = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void run() {
			// The runnable reposts itself until a touch has reached onTouchEvent or ended, and
			// only then resets the previous row.
			if (!mCanBeReseted) {
				mHandler.post(this);
			} else {
				mSlidingOperation.reset();
			}
		}
	};

	public SlidingExpandableListView(Context context) {
		super(context);
		mSlidingPosition = INVALID_POSITION;
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SlidingExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlidingPosition = INVALID_POSITION;
		init(context);
	}

	public SlidingExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mSlidingPosition = INVALID_POSITION;
		init(context);
	}

	void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
		mOnSlidingListener = onSlidingListener;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each animation frame reports the Scroller's current x as the slide distance.
			mSlidingOperation.slideTo(mScroller.getCurrX());
			postInvalidate();
			if (mScroller.isFinished()) {
				mSlidingOperation.slided();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int oldSlidingPosition = mSlidingPosition;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			addVelocityTracker(ev);
			mCanBeReseted = false;
			// A touch down during a running animation starts no new slide and keeps the recorded
			// row.
			if (!mScroller.isFinished()) {
				return superDispatchTouchEvent(ev, oldSlidingPosition);
			}
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mSlidingPosition = pointToPosition(mDownX, mDownY);
			if (mSlidingPosition == INVALID_POSITION) {
				return superDispatchTouchEvent(ev, oldSlidingPosition);
			}
			mPreviousSlidingView = mSlidingView;
			// Child views are indexed from the first visible position, so the offset converts the
			// list position to a child index.
			mSlidingView = getChildAt(mSlidingPosition
					- getFirstVisiblePosition());
			break;
			
		case MotionEvent.ACTION_UP:
			boolean handled = superDispatchTouchEvent(ev, oldSlidingPosition);
			recycleVelocityTracker();
			return handled;

		case MotionEvent.ACTION_MOVE:
			if (!mIsSliding) {
				// Since && binds tighter, a fast fling alone starts sliding, or else a horizontal
				// move past the slop while the vertical move stays within it.
				if (Math.abs(getScrollVelocity()) > SNAP_VELOCITY
						|| Math.abs(ev.getX() - mDownX) > mTouchSlop
						&& Math.abs(ev.getY() - mDownY) < mTouchSlop) {
					mIsSliding = true;
				}
			}
			break;
		}
		return superDispatchTouchEvent(ev, oldSlidingPosition);
	}

	boolean superDispatchTouchEvent(MotionEvent ev, int oldSlidingPosition) {
		boolean ret = super.dispatchTouchEvent(ev);
		// -1 is INVALID_POSITION: a reset is posted on touch down only when a row was already
		// being tracked.
		if (-1 != oldSlidingPosition
				&& (ev.getAction() & 0xFF) == MotionEvent.ACTION_DOWN) {
			if (SystemClock.uptimeMillis() > mSlidedTime) {
				mHandler.post(mPostReset);
			}
		} else if ((ev.getAction() & 0xFF) == MotionEvent.ACTION_UP
				|| (ev.getAction() & 0xFF) == MotionEvent.ACTION_CANCEL) {
			// Ending a gesture clears the sliding state and allows a pending reset to run.
			mIsSliding = false;
			mCanBeReseted = true;
		}
		return ret;
	}

	private void slideRight() {
		int sx = mSlidingOperation.getSlideValue();
		// Animates to -width over |dx| ms: width 1000 from 200 gives dx 1200, ending at -1000
		// after 1200 ms.
		int dx = getWidth() + sx;
		mScroller.startScroll(sx, 0, -dx, 0, Math.abs(dx));
		postInvalidate();
	}

	private void slideLeft() {
		int sx = mSlidingOperation.getSlideValue();
		int dx = getWidth() - sx;
		mScroller.startScroll(sx, 0, dx, 0, Math.abs(dx));
		postInvalidate();
	}

	private void slideByDistanceX() {
		if (mSlidingOperation.getSlideValue() >= getWidth() * mScale) {
			slideLeft();
		} else if (mSlidingOperation.getSlideValue() <= -getWidth() * mScale) {
			slideRight();
		} else {
			// Jumps straight back to 0 with no animation, so onSlided is not called.
			mSlidingOperation.slideTo(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mCanBeReseted = true;
		if (mIsSliding) {
			if (mSlidingPosition != INVALID_POSITION) {
				requestDisallowInterceptTouchEvent(true);
				addVelocityTracker(ev);
				final int action = ev.getAction();
				int x = (int) ev.getX();
				switch (action) {
				case MotionEvent.ACTION_MOVE:
					// The list gets a CANCEL copy of the move so its own scrolling and press state
					// stop while the row is dragged.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL
							| (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					super.onTouchEvent(cancel);
					cancel.recycle();
					// The previous x minus the current x, so a finger moving left gives a positive
					// delta; mDownX then tracks the last position.
					int deltaX = mDownX - x;
					mDownX = x;
					mSlidingOperation.slideBy(deltaX);
					return true;

				case MotionEvent.ACTION_UP:
					int velocityX = getScrollVelocity();
					// A positive velocity means the finger moved right, which slides the row to a
					// negative distance.
					if (velocityX > SNAP_VELOCITY) {
						slideRight();
					} else if ((velocityX < -SNAP_VELOCITY)) {
						slideLeft();
					} else {
						slideByDistanceX();
					}
					recycleVelocityTracker();
					mIsSliding = false;
					break;
				}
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
		// Units of 1000 give the velocity in pixels per second, matching SNAP_VELOCITY.
		mVelocityTracker.computeCurrentVelocity(1000);
		return (int) mVelocityTracker.getXVelocity();
	}
}
