/*
 * Adds horizontal swipe tracking on child rows of an expandable list and reports it to one
 * OnListItemActionListener. The list installs ExpandListViewTouchListener as its own touch
 * listener. Each event goes through a GestureDetector, then the list's own onTouchEvent, then any
 * outside touch listener. Scroll deltas report push-left progress for the child row under the
 * first touch, and at UP or CANCEL the total decides between finish and cancel. A tap on a child
 * row marks it open, and the next touch-down closes it.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;

public class NdExpandableListView extends ExpandableListView {

	/**
	 * Pixel distance that the absolute horizontal total must exceed at UP or CANCEL for finish
	 * rather than cancel; for example 200 finishes and 150 cancels.
	 */
	private int mTargetWidth = 180;

	private OnListItemActionListener mListItemActionListener;

	private static final Handler HANDLER = new Handler();

	public NdExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public NdExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NdExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	ExpandListViewTouchListener mExpandListViewTouchListener;

	private View.OnTouchListener mOnTouchListener;

	/**
	 * The outside listener is only stored, so the gesture listener stays installed. It is called
	 * after the list has handled each event, and its return value is ignored.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		mOnTouchListener = l;
	}

	/**
	 * super is needed because this class's setOnTouchListener only stores the listener. The
	 * context argument is unused here.
	 */
	void init(Context context) {
		mExpandListViewTouchListener = new ExpandListViewTouchListener(getContext(), this);
		super.setOnTouchListener(mExpandListViewTouchListener);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Expands the groups present when the adapter is set; groups the adapter gains later are
		// not expanded here.
		if (adapter != null) {
			int count = adapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				this.expandGroup(i);
			}
		}
	}

	private GroupView mGroupView;
	private AbsListView.OnScrollListener mOnScrollListener;

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		if (l instanceof GroupView) {
			mGroupView = (GroupView) l;
			super.setOnScrollListener(mGroupView);
			if (mOnScrollListener != null) {
				mGroupView.setOnScrollListener(mOnScrollListener);
			}
		} else {
			mOnScrollListener = l;
			if (this.mGroupView != null) {
				mGroupView.setOnScrollListener(l);
			} else {
				super.setOnScrollListener(l);
			}
		}
	}

	/**
	 * Set by the gesture listener when it sees the current gesture's DOWN; dispatchTouchEvent
	 * clears it on each DOWN before dispatching.
	 */
	private boolean mProcessDown;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mProcessDown = false;
		}
		boolean ret = super.dispatchTouchEvent(ev);
		// If the touch listener never saw this gesture's DOWN, the global touch-down notice is
		// posted 100 ms after UP instead.
		if (ev.getAction() == MotionEvent.ACTION_UP && !mProcessDown) {
			HANDLER.postDelayed(new Runnable() {
				@Override
				public void run() {
					mExpandListViewTouchListener.notifyGlobalTouchDown();
				}
			}, 100);
		}
		return ret;
	}

	/**
	 * Handles one gesture at a time. mDistanceX and mDistanceY sum the scroll deltas, mPush* hold
	 * the row being pushed and mOpen* the row last tapped. Each pair returns to -1 once it has
	 * been reported.
	 */
	public static class ExpandListViewTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener {

		private int mDistanceY;
		private int mDistanceX;
		private GestureDetector mGestureDetector;

		private int mPushGroupPos = AdapterView.INVALID_POSITION;
		private int mPushChildPos = AdapterView.INVALID_POSITION;

		private int mOpenGroupPos = AdapterView.INVALID_POSITION;
		private int mOpenChildPos = AdapterView.INVALID_POSITION;

		private WeakReference<NdExpandableListView> mExpandableListView;
        
		public ExpandListViewTouchListener(Context context, NdExpandableListView lv) {
			mGestureDetector = new GestureDetector(context, this);
			mExpandableListView = new WeakReference<>(lv);
		}

		/**
		 * Flat position under the first touch, cached at the first scroll that notifies, or -1
		 * before that. The pushed row stays fixed even when the finger crosses other rows.
		 */
		private int mMotionPos;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The detector runs first, so onDown closes any open row before the global touch-down
			// notice below.
			mGestureDetector.onTouchEvent(event);
			NdExpandableListView lv = mExpandableListView.get();
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				notifyGlobalTouchDown();
				lv.mProcessDown = true;
			}

			boolean ret = lv.onTouchEvent(event);

			if (lv.mOnTouchListener != null) {
				lv.mOnTouchListener.onTouch(v, event);
			}

			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Push positions are set only by notifyItemPushLeft, so a gesture that never
				// pushed a child row ends with neither callback.
				if (Math.abs(mDistanceX) > lv.mTargetWidth) {
					notifyItemPushLeftFinish(mPushGroupPos, mPushChildPos, mDistanceX);
				} else {
					notifyItemPushLeftCancel(mPushGroupPos, mPushChildPos, mDistanceX);
				}

				mDistanceY = 0;
				mDistanceX = 0;
				mMotionPos = -1;
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mDistanceY = 0;
				mDistanceX = 0;
				mMotionPos = -1;
			}

			return ret;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			NdExpandableListView lv = mExpandableListView.get();
			int position = lv.pointToPosition((int) e.getX(), (int) e.getY());
			// A group row has a packed child of -1, so only taps on child rows open an item.
			int groupPosition = ExpandableListView.getPackedPositionGroup(lv.getExpandableListPosition(position));
			int childPosition = ExpandableListView.getPackedPositionChild(lv.getExpandableListPosition(position));

			if (AdapterView.INVALID_POSITION != childPosition && AdapterView.INVALID_POSITION != groupPosition) {
				notifyOpen(groupPosition, childPosition);
			}

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			NdExpandableListView lv = mExpandableListView.get();
			int pre_distanceX=mDistanceX;
			// distanceX is the previous x minus the current x, so a leftward move adds a positive
			// amount. The int fields drop the fraction at each step, so moves under one pixel per
			// event add nothing.
			mDistanceY += distanceY;
			mDistanceX += distanceX;

			int squareTouchSlop = ViewConfiguration.get(lv.getContext()).getScaledTouchSlop();
			// Totals below the touch slop are zeroed, and every rightward (negative) total falls
			// in that case. A total whose vertical part exceeds the horizontal by more than 30 is
			// also zeroed; for example x 40 and y 80 gives 40 + 30 < 80.
			if (mDistanceX < squareTouchSlop) {
				mDistanceX = 0;
			} else if (Math.abs(mDistanceX) + 30 < Math.abs(mDistanceY)) {
				mDistanceX = 0;
			}
			// Reports only when the total changed, and a drop back to zero is reported as distance
			// 0.
			if (mDistanceX!=pre_distanceX) {
				
				int downX = (int) e2.getX();
				int downY = (int) e2.getY();

				int currentPointPos = lv.pointToPosition(downX, downY);

				int pointPosition = 0;
				if (mMotionPos == -1) {
					// When e1 is null, the current event is used as the first touch.
					if (e1 == null) {
						System.err.println("MotionEvent e1 eq null");
						e1 = e2;
					}
					pointPosition = lv.pointToPosition((int) e1.getX(), (int) e1.getY());
					mMotionPos = pointPosition;
				} else {
					pointPosition = mMotionPos;
				}

				int groupId = ExpandableListView.getPackedPositionGroup(lv.getExpandableListPosition(pointPosition));
				int childId = ExpandableListView.getPackedPositionChild(lv.getExpandableListPosition(pointPosition));

				// Both branches report the same push for the row under the first touch, with a
				// negative total clamped to zero.
				if (pointPosition == currentPointPos) {
					if (AdapterView.INVALID_POSITION != childId && AdapterView.INVALID_POSITION != groupId) {
						if (mDistanceX < 0) {
							mDistanceX = 0;
						}
						notifyItemPushLeft(groupId, childId, mDistanceX);
					}
				} else{
					if (AdapterView.INVALID_POSITION != childId && AdapterView.INVALID_POSITION != groupId) {
						if (mDistanceX < 0) {
							mDistanceX = 0;
						}
						notifyItemPushLeft(groupId, childId, mDistanceX);
					}
				}
				
			}
			
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			notifyClose(mOpenGroupPos,mOpenChildPos);
			return true;
		}

		void notifyOpen(int groupPos, int childPos) {
			mOpenGroupPos = groupPos;
			mOpenChildPos = childPos;
			NdExpandableListView lv = mExpandableListView.get();
			if (lv.mListItemActionListener != null) {
				lv.mListItemActionListener.onItemOpen(groupPos, childPos);
			}
		}

		void notifyClose(int groupPos, int childPos) {
			// Nothing is open, so there is no close callback. The open pair is cleared only after
			// a close has been reported.
			if (AdapterView.INVALID_POSITION == groupPos || AdapterView.INVALID_POSITION == childPos) {
				return;
			}
			NdExpandableListView lv = mExpandableListView.get();
			if (lv.mListItemActionListener != null) {
				lv.mListItemActionListener.onItemClose(groupPos, childPos);
			}
			mOpenGroupPos = -1;
			mOpenChildPos = -1;
		}

		void notifyItemPushLeft(int groupPos, int childPos, int distanceX) {
			mPushGroupPos = groupPos;
			mPushChildPos = childPos;
			NdExpandableListView lv = mExpandableListView.get();
			if (lv.mListItemActionListener != null) {
				lv.mListItemActionListener.onItemPushLeft(groupPos, childPos, distanceX);
			}
		}

		void notifyItemPushLeftFinish(int groupPos, int childPos, int distanceX) {
			if (AdapterView.INVALID_POSITION == groupPos || AdapterView.INVALID_POSITION == childPos) {
				return;
			}
			NdExpandableListView lv = mExpandableListView.get();
			if (lv.mListItemActionListener != null) {
				lv.mListItemActionListener.onItemPushFinish(groupPos, childPos, distanceX);
			}
			mPushGroupPos = -1;
			mPushChildPos = -1;
		}

		void notifyItemPushLeftCancel(int groupPos, int childPos, int distanceX) {

			if (AdapterView.INVALID_POSITION == groupPos || AdapterView.INVALID_POSITION == childPos) {
				return;
			}
			NdExpandableListView lv = mExpandableListView.get();
			if (lv.mListItemActionListener != null) {
				lv.mListItemActionListener.onItemPushCancel(groupPos, childPos, distanceX);
			}
			mPushGroupPos = -1;
			mPushChildPos = -1;
		}

		void notifyGlobalTouchDown() {
			NdExpandableListView lv = mExpandableListView.get();
			if (lv.mListItemActionListener != null) {
				lv.mListItemActionListener.onGlobalTouchDown();
			}
		}
	}

	public interface OnListItemActionListener {

		public void onItemPushLeft(int groupPos, int childPos, int distanceX);

		public void onItemPushFinish(int groupPos, int childPos, int distanceX);

		public void onItemPushCancel(int groupPos, int childPos, int distanceX);

		public void onItemOpen(int groupPos, int childPos);

		public void onItemClose(int groupPos, int childPos);

		public void onGlobalTouchDown();
	}

	public void setListItemActionListener(OnListItemActionListener listItemActionListener) {
		mListItemActionListener = listItemActionListener;
	}
}
