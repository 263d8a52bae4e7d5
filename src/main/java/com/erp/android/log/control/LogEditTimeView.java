/*
 * Edit field for a time value that keeps the cursor at the end after every setText and can pass a
 * compose-finished signal to a listener asynchronously. postOnTextComposeFinish queues the
 * callback instead of calling it. This lets callers hide the keyboard first and queue later work
 * behind it.
 */
package com.erp.android.log.control;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class LogEditTimeView extends EditText {
    private Handler mHandler;
    private OnTextComposeFinishListener mListener;
    private InputMethodManager mInputMethodManager;

    public LogEditTimeView(Context context) {
        super(context);
        init();
    }

    public LogEditTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogEditTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Right-aligned and vertically centred when Build.BRAND matches the checked brand string,
     * ignoring case; centred on all other devices.
     */
    void init() {
        // 适配魅族
        setGravity("meizu".equalsIgnoreCase(Build.BRAND) ? (Gravity.RIGHT | Gravity.CENTER_VERTICAL) : (Gravity.CENTER));
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every setText that reaches this overload, including programmatic text, leaves the cursor
        // after the last character.
        setSelection(length());
    }
    
    public void setOnTextComposeFinishListener(OnTextComposeFinishListener l) {
        mListener = l;
    }
    
    /**
     * The Handler binds to the looper of the first calling thread. mListener is read when the
     * runnable runs, so a listener set after posting is still used.
     */
    public void postOnTextComposeFinish() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTextComposeFinish();
                }
            }
        });
    }
    
    boolean isActiveKeyboard() {
        // The InputMethodManager is looked up once and cached.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return mInputMethodManager.isActive(this);
    }
    
    public interface OnTextComposeFinishListener {
        void onTextComposeFinish();
    }

}
