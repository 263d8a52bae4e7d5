/*
 * Turns horizontal swipes on list rows into callbacks on one OnPushLeftListener.
 * PushLeftGestureListener is the list's touch listener: each event goes through a GestureDetector
 * and then the list's own onTouchEvent, whose result it returns. Scroll deltas add up while the
 * finger stays on the row it went down on. At UP or CANCEL, a total over mTargetDistance reports
 * the push as finished. Taps report the row tapped, and each DOWN calls onResume.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public class PushLeftListView extends ListView{

    /**
     * Pixels that the leftward total must exceed, so a total of 120 finishes and a total of 100
     * does not.
     */
    private float mTargetDistance = 100.0F;
    
    /**
     * This is the only constructor, so the view is always created with attributes, as when it is
     * inflated from a layout.
     */
    public PushLeftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        
        mPuLeftGestureListener = new PushLeftGestureListener(context, this);
        
        // setOnTouchListener is not overridden, so a later call to it replaces this gesture
        // listener along with all push handling.
        super.setOnTouchListener(mPuLeftGestureListener);
    }
    
    private PushLeftGestureListener mPuLeftGestureListener;
    private OnPushLeftListener mOnPushLeftListener;
    
    public void setmOnPushListener(OnPushLeftListener mOnPushLeftListener) {
        this.mOnPushLeftListener = mOnPushLeftListener;
    }

    public static class PushLeftGestureListener implements android.view.View.OnTouchListener,GestureDetector.OnGestureListener{

        private float mDistanceX = 0;
        private float mDistanceY = 0;
        private int mDownPos = ListView.INVALID_POSITION;
        
        private GestureDetector mGestureDetector;
        
        private WeakReference<PushLeftListView> mLv;
        
        public PushLeftGestureListener(Context context,PushLeftListView lv) {
            mGestureDetector = new GestureDetector(context, this);
            mLv = new WeakReference<PushLeftListView>(lv);
        }
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PushLeftListView pushLeftListView = mLv.get();
            mGestureDetector.onTouchEvent(event);
            
            boolean ret=pushLeftListView.onTouchEvent(event);
            
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (pushLeftListView.mOnPushLeftListener!=null) {
                    pushLeftListView.mOnPushLeftListener.onResume();
                }
                mDistanceX=0;
                mDistanceY=0;
                mDownPos=ListView.INVALID_POSITION;
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL||event.getAction()==MotionEvent.ACTION_UP){
                // Example: with a touch slop of 8, a swipe 120 pixels left and 20 down keeps its
                // total. That total is over 100, so finished is reported for the row under the
                // first touch.
                if (mDistanceX>pushLeftListView.mTargetDistance) {
                    if (pushLeftListView.mOnPushLeftListener!=null) {
                        pushLeftListView.mOnPushLeftListener.onItemPushLeftFinished(mDownPos, mDistanceX);
                    }
                }
                mDistanceX=0;
                mDistanceY=0;
                mDownPos=ListView.INVALID_POSITION;
            }
            return ret;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            PushLeftListView pushLeftListView = mLv.get();
            // pointToPosition gives INVALID_POSITION (-1) for a tap outside any row, and that
            // value is passed on unchanged.
            int position = pushLeftListView.pointToPosition((int) e.getX(), (int) e.getY());

            if (pushLeftListView.mOnPushLeftListener!=null) {
                pushLeftListView.mOnPushLeftListener.onItemClicked(position);
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so leftward moves add positive
            // amounts. The float fields keep sub-pixel motion.
            mDistanceX+=distanceX;
            mDistanceY+=distanceY;
            
            PushLeftListView mPushLeftListView=mLv.get();

            int currentPointPos = mPushLeftListView.pointToPosition((int) e2.getX(), (int) e2.getY());
            // The down row is taken from the first scroll event that has an e1. It is kept until
            // the next DOWN, UP or CANCEL.
            if(mDownPos==ListView.INVALID_POSITION&&e1!=null){
                mDownPos=mPushLeftListView.pointToPosition((int) e1.getX(), (int) e1.getY());
            }
            
            // Leaving the down row zeroes the total; if the finger returns to that row, the total
            // starts again from zero.
            if (currentPointPos != mDownPos) {
                mDistanceX=0;
            }else{
                int squareTouchSlop = ViewConfiguration.get(mPushLeftListView.getContext()).getScaledTouchSlop();
                // Rightward totals are below the slop and are zeroed. A total whose vertical
                // travel beats the horizontal by more than 30 pixels is zeroed too.
                if (mDistanceX<squareTouchSlop) {
                    mDistanceX=0;
                } else if (Math.abs(mDistanceX)+30.0F<Math.abs(mDistanceY)) {
                    mDistanceX=0;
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
    }
    
    public static interface OnPushLeftListener{
        void onItemClicked(int position);
        void onItemPushLeft(int position,float distanceX);
        void onItemPushLeftFinished(int position,float distanceX);
        void onResume();
    }
}
