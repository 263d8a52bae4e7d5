/*
 * Time-picking panel whose confirm button closes it. On confirm with a linked LogEditTimeView, it
 * hides the soft keyboard for that view and queues the view's compose-finish callback. It then
 * queues onTimeConfirm and hides itself at once, and the queued callbacks run later. Showing or
 * hiding recolours the parent's background, as LogFillProgressView does.
 */
package com.erp.android.log.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.erp.android.log.R;

/**
 * 时间选择window
 */
public class LogFillTimeView extends LinearLayout implements View.OnClickListener {
    private LogEditTimeView mMotionView;
    private OnTimeConfirmListener mOnTimeConfirmListener;

    public LogFillTimeView(Context context) {
        this(context, null);
    }

    public LogFillTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogFillTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.erp_log_view_time, this, true);
        View mComplete = findViewById(R.id.confirm);

        // The confirm button is wired up only outside the layout editor preview.
        if (!isInEditMode()) {
            mComplete.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first. The compose-finish callback is only posted, so
        // onTimeConfirm is posted after it and reads the finished time.
        if (mMotionView != null) {
            hideKeyboard();
            mMotionView.postOnTextComposeFinish();
        }
        if (mOnTimeConfirmListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mOnTimeConfirmListener.onTimeConfirm();
                }
            });
        }
        // Runs before either posted callback, so the listeners see the panel already gone.
        setVisibility(GONE);
    }
    
    @Override
    public void setVisibility(int visibility) {
        View parent = (View) getParent();
        if (visibility == GONE && parent != null) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        } else if (parent != null) {
            parent.setBackgroundColor(0x88000000);
        }
        super.setVisibility(visibility);
    }
    
    /**
     * Needed for the keyboard-hiding and compose-finish steps; without it, confirm only notifies
     * the listener and hides the panel.
     */
    public void setMotionView(LogEditTimeView text) {
        mMotionView = text;
    }
    
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses mMotionView's window token, so this is called only after the null check in onClick.
        imm.hideSoftInputFromWindow(mMotionView.getWindowToken(), 0);
    }
    
    public void setOnTimeConfirmListener(OnTimeConfirmListener l) {
        mOnTimeConfirmListener = l;
    }
    
    public interface OnTimeConfirmListener {
        void onTimeConfirm();
    }

}
