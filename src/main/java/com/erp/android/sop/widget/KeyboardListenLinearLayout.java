/*
 * Detects the soft keyboard by watching layout passes: a global layout listener registered at
 * construction compares the window's visible frame height with the cached display height and
 * treats a gap larger than a third of the display as the keyboard being shown. The listener is
 * notified only when that state flips, with KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE.
 */
package com.erp.android.sop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 键盘弹出收回状态监听，扩展linearlayout
 *
 */
public class KeyboardListenLinearLayout extends LinearLayout {

    /**
     * Only HIDE and SHOW are ever dispatched; INIT is never sent by this class.
     */
    public static final byte KEYBOARD_STATE_INIT = -1;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_SHOW = -3;
    /**
     * Starts as hidden, so a first layout with no keyboard reports nothing and only a first SHOW
     * is delivered.
     */
    private boolean lastStatus = false;//true show;false hide
    private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public interface IOnKeyboardStateChangedListener {
        /**
         * 状态改变
         *
         * @param state KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE
         */
        void onKeyboardStateChanged(int state);
    }

    public KeyboardListenLinearLayout(Context context) {
        super(context);

        init();
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener onKeyboardStateChangedListener) {
        this.onKeyboardStateChangedListener = onKeyboardStateChangedListener;
    }

    public void init() {

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Display height, fetched once and then reused; inside this listener getHeight()
            // refers to this method rather than the view's own height.
            private int screenheight = 0;

            public int getHeight() {
                if (screenheight > 0) {
                    return screenheight;
                }
                WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
                screenheight = wm.getDefaultDisplay().getHeight();
                return screenheight;
            }

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                Context context = getContext();
                // The layout must live in a context that unwraps to an Activity; with no Activity
                // this returns null and the next call fails.
                Activity activity = scanForActivity(context);
                //r will be populated with the coordinates of your view that area still visible.
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = getHeight();
                // Example: a 1920-pixel display with a 1000-pixel visible frame gives 920, above
                // 640, so the keyboard counts as shown, while a gap of a status bar alone stays
                // below the threshold.
                int heightDifference = screenHeight - (r.bottom - r.top);

                Log.d("Keyboard Size", "Size: " + heightDifference);

                boolean isvisible = (Math.abs(heightDifference) > screenHeight / 3);
                if (lastStatus != isvisible) {
                    lastStatus = isvisible;
                    Log.d("Keyboard", "Keyboard " + (isvisible ? "opened" : "closed"));
                    if (!isvisible && onKeyboardStateChangedListener != null) {
                        onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
                    }
                    if (isvisible && onKeyboardStateChangedListener != null) {
                        onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
                    }
                }

            }
        });
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity, returning
     * null when the chain ends without one.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

}
