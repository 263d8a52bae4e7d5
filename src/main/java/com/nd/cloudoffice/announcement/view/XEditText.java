/*
 * An EditText that reports taps on its left or right compound drawable to listeners registered
 * through the two setters. onTouchEvent inspects only finger-up events. When a listener is set and
 * the touch x falls within the matching drawable's width from that edge, it calls the listener and
 * consumes the event. Every other event goes to EditText's normal handling.
 */
package com.nd.cloudoffice.announcement.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

public class XEditText extends EditText{

    private DrawableLeftListener mLeftListener;
    private DrawableRightListener mRightListener;

    /**
     * These index into getCompoundDrawables(), which returns drawables in left, top, right, bottom
     * order; only LEFT and RIGHT are used.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public XEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDrawableLeftListener(DrawableLeftListener listener){
        this.mLeftListener = listener;
    }

    public void setDrawableRightListener(DrawableRightListener listener){
        this.mRightListener = listener;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isContainEvent = false;
        switch(event.getAction()){
            case MotionEvent.ACTION_UP:
                if(null != mRightListener){
                    // The right drawable is tested first, so when both could match, only the right
                    // listener fires. For example, a width of 300 and a drawable 40 wide trigger
                    // for any x of 260 or more.
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    // Compares the view-local touch x with the view's width minus the drawable's
                    // width.
                    if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
                        mRightListener.onDrawableRightClick(this);
                        isContainEvent = true;
                        break;
                    }
                }
                if(null != mLeftListener){
                    Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
                    // A left drawable 40 wide triggers for x from 0 to 40 inclusive.
                    if(drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()){
                        mLeftListener.onDrawableLeftClick(this);
                        isContainEvent = true;
                        break;
                    }
                }
                break;
        }
        // A consumed up event is not passed to super, so the EditText does not handle that release
        // itself.
        return isContainEvent?true:super.onTouchEvent(event);
    }

    /**
     * Both callbacks receive this XEditText as the view.
     */
    public interface DrawableLeftListener{
        /**
         * Drawable left被点击的回调
         */
        public void onDrawableLeftClick(View view);
    }

    public interface DrawableRightListener{
        /**
         * Drawable right 被点击的回调
         */
        public void onDrawableRightClick(View view);
    }

}
