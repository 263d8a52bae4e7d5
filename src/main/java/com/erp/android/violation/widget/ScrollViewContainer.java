/*
 * Provides a two-page vertical pager whose first two children, each a ScrollView, are stacked and
 * dragged together by one offset, mMoveLen, which runs from 0 (first page shown) to -mViewHeight +
 * mPageOffset (second page shown). dispatchTouchEvent changes the offset while the finger moves
 * and picks a target on release. startReleaseAnim then animates the offset, and mOnMoveListener
 * writes each value back and relayouts. The children's touch listeners set canPullUp and
 * canPullDown, which decide whether a move drags the pages or stays inside the child's own scroll.
 * onMeasure must run before onLayout and touch handling, since it captures the children and sizes.
 */
package com.erp.android.violation.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.erp.common.util.MoveDistanceGetRunnable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 上下滑动的滚动控件
 */
public class ScrollViewContainer extends RelativeLayout {

    public static final float SPEED = 3.0F;

    private View topView;
    private View bottomView;
    private int mViewHeight;
    private int mViewWidth;
    private float mDownY;
    private float mLastY;
    private float mMoveLen;
    private float mCurrentMoveLen;
    private int mEvents;
    private VelocityTracker vt;
    private MoveDistanceGetRunnable mMoveDistanceGetRunnable;
    /**
     * Holds AUTO_UP or AUTO_DOWN from finger release until the release animation finishes, then
     * DONE.
     */
    private int state = DONE;
    private int mCurrentViewIndex = 0;
    private int mTopMargin = 0;
    /**
     * Shifts the second page's rest position: with mViewHeight 1000 and offset 100, the second
     * page rests at -900.
     */
    private int mPageOffset = 0;
    private Interpolator mInterpolator = new DecelerateInterpolator();

    // 松手后每 50ms 检查一次位移是否已稳定，稳定后通知滚动结束
    private Handler handler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // mCurrentMoveLen is the offset seen at the previous check, so scrolling only counts
            // as finished once mMoveLen has not changed for a whole 50 ms interval.
            if(msg.what == 1){
                if(mCurrentMoveLen == mMoveLen){
                    if(mOnPageChangeListeners != null){
                        mOnPageChangeListeners.onScrollFinished(mCurrentViewIndex);
                    }
                }else{
                    mCurrentMoveLen = mMoveLen;
                    handler.sendEmptyMessageDelayed(1, 50);
                }
            }
        }
    };

    private boolean isMeasured = false;
    private boolean canPullUp = true;
	private boolean canPullDown;

    private int status_bar_h;//状态栏高度

    private MoveDistanceGetRunnable.OnMoveListener mOnMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onMoveFinished(int triggerId) {
            // The page index changes only when the animation lands exactly on a rest position;
            // otherwise the previous index is kept and reported again.
            if(mMoveLen==0){
                    mCurrentViewIndex = 0;
            }else if(mMoveLen== -mViewHeight + mPageOffset){
                    mCurrentViewIndex=1;
            }
            state =DONE;
            if(mOnPageChangeListeners != null){
                    mOnPageChangeListeners.onPageChanged(mCurrentViewIndex);
            }
        }

        @Override
        public void getCurLoc(float curLoc) {
            // Each value reported during the animation becomes the new offset, and requestLayout
            // makes onLayout move both children to it.
            mMoveLen = curLoc;
            requestLayout();
        }
    };

    public static final int AUTO_UP = 0;
    public static final int AUTO_DOWN = 1;
    public static final int DONE = 2;

    public   ScrollViewContainer(Context context) {
        super(context);
        initStatusBarHeight();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStatusBarHeight();
    }

    private OnPageChangeListeners mOnPageChangeListeners;

    public void setOnPageChangeListener(OnPageChangeListeners onPageChangeListeners){
        mOnPageChangeListeners = onPageChangeListeners;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with a fresh tracker, and mEvents is reset so this gesture
                // may drag the pages.
                if(vt == null){
                    vt = VelocityTracker.obtain();
                }else{
                    vt.recycle();
                    vt = VelocityTracker.obtain();
                }
                mDownY = ev.getY();
                mLastY = ev.getY();
                vt.addMovement(ev);
                mEvents = 0;
                break;
            case MotionEvent.ACTION_UP:
                // Restarts the settle check that ends in onScrollFinished; any check left over
                // from an earlier release is dropped first.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                mLastY = ev.getY();
                vt.addMovement(ev);
                // Velocity is in pixels per 700 ms, so the 500 threshold separates a slow release
                // from a fling.
                vt.computeCurrentVelocity(700);
                float mYV = vt.getYVelocity();
                // A release at either rest position needs no animation.
                if(mMoveLen != 0 && mMoveLen != -mViewHeight + mPageOffset){
                    if(Math.abs(mYV) < 500){
                        // A slow release snaps to the nearer page: with a second-page position of
                        // -900 the midpoint is -450, so an offset of -500 goes up to -900 and -400
                        // goes back to 0.
                        if(mMoveLen <= (-mViewHeight + mPageOffset) / 2){
                            state = AUTO_UP;
                        }else if(mMoveLen > (-mViewHeight + mPageOffset) / 2){
                            state = AUTO_DOWN;
                        }
                    }else if(mYV < 0){
                        state = AUTO_UP;
                    }else{
                        state = AUTO_DOWN;
                    }
                    if(mMoveLen!=0){
                        if (state == AUTO_UP) {
                            startReleaseAnim(mMoveLen, -mViewHeight + mPageOffset, 300);
                        } else if (state == AUTO_DOWN) {
                            startReleaseAnim(mMoveLen, 0, 300);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                vt.addMovement(ev);
                // canPullUp was set by the top child's listener during an earlier event, because
                // that listener runs only inside super.dispatchTouchEvent below. Dragging needs
                // mEvents == 0, so once a move in this gesture is not handled as a drag, the rest
                // of the gesture stays with the child.
                if (canPullUp && mCurrentViewIndex == 0 && mEvents == 0) {
                    // Add the finger movement since the last event, then clamp the offset to the
                    // range from the second page's offset to 0.
                    mMoveLen += (ev.getY() - mLastY);
                    if(mMoveLen>0){
                        mMoveLen = 0;
                        mCurrentViewIndex = 0;
                        if(mOnPageChangeListeners != null){
                            mOnPageChangeListeners.onPageChanged(mCurrentViewIndex);
                        }
                    }else if(mMoveLen < -mViewHeight + mPageOffset){
                        mMoveLen = -mViewHeight + mPageOffset;
                        mCurrentViewIndex = 1;
                        canPullDown = true;

                        if(mOnPageChangeListeners != null){
                            mOnPageChangeListeners.onPageChanged(mCurrentViewIndex);
                        }
                    }
                    // After more than 8 px of drag, the event reaches the children as a cancel, so
                    // the ScrollView stops handling this gesture while the pages move.
                    if(mMoveLen < -8){
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (canPullDown && mCurrentViewIndex == 1 && mEvents == 0) {
                    mMoveLen += (ev.getY() - mLastY);
                    if(mMoveLen < -mViewHeight + mPageOffset){
                        mMoveLen = -mViewHeight + mPageOffset;
                        mCurrentViewIndex = 1;
                        canPullDown = true;
                        if(mOnPageChangeListeners != null){
                            mOnPageChangeListeners.onPageChanged(mCurrentViewIndex);
                        }
                    }else if(mMoveLen > 0){
                        mMoveLen = 0;
                        mCurrentViewIndex = 0;
                        if(mOnPageChangeListeners != null){
                            mOnPageChangeListeners.onPageChanged(mCurrentViewIndex);
                        }
                    }
                    // On the second page the cancel applies once the offset is more than 8 px
                    // below its rest position, i.e. the user is pulling the first page back.
                    if(mMoveLen > 8 - mViewHeight + mPageOffset){
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    mEvents++;
                }
                mLastY = ev.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger makes the next move skip dragging; that skipped move brings the
                // counter back to 0.
                mEvents = -1;
                break;
        }
        // Children still receive every event (possibly rewritten as a cancel), and returning true
        // keeps the whole gesture coming to this container.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The top child starts at the current offset and the bottom child directly under it: with
        // offset -300 and a top height of 1000, the top spans -300 to 700 and the bottom starts at
        // 700.
        topView.layout(0, (int) mMoveLen, mViewWidth, topView.getMeasuredHeight() + (int) mMoveLen);
        bottomView.layout(0, topView.getMeasuredHeight() + (int) mMoveLen, mViewWidth, topView.getMeasuredHeight() + (int) mMoveLen + bottomView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes and children are captured only on the first measure. Exactly two children are
        // expected at indexes 0 and 1, and later size changes are not picked up.
        if(!isMeasured){
            isMeasured = true;
            // The page height excludes the status bar height, which stays 0 if the lookup in
            // initStatusBarHeight failed.
            mViewHeight = getMeasuredHeight() - status_bar_h;
            mViewWidth = getMeasuredWidth();
            topView = getChildAt(0);
            bottomView = getChildAt(1);
            bottomView.setOnTouchListener(bottomViewTouchListener);
            topView.setOnTouchListener(topViewTouchListener);

        }
    }

    public void setmTopMargin(int pixSize) {
            this.mTopMargin = pixSize;
    }

    private OnTouchListener topViewTouchListener = new OnTouchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Requires the top child to be a ScrollView with one child. Pulling up is allowed only
            // when it is scrolled fully to the bottom and the first page is showing.
            ScrollView sv = (ScrollView) v;
            if(sv.getScrollY() == (sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight())
                    && mCurrentViewIndex == 0){
                canPullUp = true;
            }else{
                canPullUp = false;
            }
            return false;
        }
    };

    private OnTouchListener bottomViewTouchListener = new OnTouchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView sv = (ScrollView) v;
            // Pulling down is allowed only when the bottom ScrollView is at its top and the second
            // page is showing.
            if(sv.getScrollY() == 0 && mCurrentViewIndex == 1){
                canPullDown = true;
            }else{
                canPullDown = false;
            }
            return false;
        }
    };

    private void startReleaseAnim(float from, float to, int duration) {
        // Any running release animation is stopped first, so two animations never write the offset
        // at once.
        if (mMoveDistanceGetRunnable != null) {
            mMoveDistanceGetRunnable.stopAnim();
        }
        // The new animation runs from the current offset to the target using the decelerate
        // interpolator. It reports through mOnMoveListener and is posted to this view's message
        // queue.
        mMoveDistanceGetRunnable = new MoveDistanceGetRunnable(from, to, duration, mInterpolator, ScrollViewContainer.this, mOnMoveListener,0);
        post(mMoveDistanceGetRunnable);
    }

    private void initStatusBarHeight(){
        try {
            // Reads the status_bar_height dimension id by reflection from the platform's internal
            // R class, then resolves it to pixels. On any failure status_bar_h stays 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(obj).toString());
            status_bar_h = getResources().getDimensionPixelSize(height);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public interface OnPageChangeListeners{
        void onPageChanged(int currentPageIndex);
        void onScrollFinished(int currentPageIndex);
    }


	public void setSecondPageOffSet(int height) {
		mPageOffset=height;
	}

}
