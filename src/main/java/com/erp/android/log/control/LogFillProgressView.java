/*
 * Panel with a seek bar, a numeric label and a confirm button for picking a progress value.
 * Dragging the bar updates the label while layout requests are suppressed. Confirm passes the
 * bar's value to the listener and hides the panel. Showing or hiding also recolours the parent's
 * background, so the panel expects to sit inside a parent view used as a backdrop.
 */
package com.erp.android.log.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.erp.android.log.R;

/**
 * 进展进度设置window
 */
public class LogFillProgressView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView mProgressText;
    private LogSeekBar mLogSeekBar;
    private boolean mBlockLayoutRequest;
    private OnProgressConfirmListener mOnProgressConfirmListener;
    
    public LogFillProgressView(Context context) {
        this(context, null);
    }

    public LogFillProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogFillProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.erp_log_view_progress, this, true);
        
        mLogSeekBar = (LogSeekBar) findViewById(R.id.progress);
        mProgressText = (TextView) findViewById(R.id.progressText);
        TextView mComplete = (TextView) findViewById(R.id.confirm);

        // Skipped in the layout editor preview, where no listeners are needed; setProgress applies
        // the same guard.
        if (!isInEditMode()) {
            mComplete.setOnClickListener(this);
            mLogSeekBar.setOnSeekBarChangeListener(this);
        }
        setProgress(0);
    }

    @Override
    public void onClick(View v) {
        // The value is read from the bar, not from the label, and the panel hides only after the
        // listener returns.
        int progress = mLogSeekBar.getProgress();
        if (mOnProgressConfirmListener != null) {
            mOnProgressConfirmListener.onProgressConfirm(progress);
        }
        setVisibility(GONE);
    }
    
    @Override
    public void setVisibility(int visibility) {
        // GONE clears the parent's background. Any other visibility, INVISIBLE included, sets the
        // backdrop colour. With no parent only the visibility changes.
        View parent = (View) getParent();
        if (visibility == GONE && parent != null) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        } else if (parent != null) {
            parent.setBackgroundColor(0x88000000);
        }
        super.setVisibility(visibility);
    }
    
    // 防止布局重复请求
    @Override
    public void requestLayout() {
        // A setText on the label sends requestLayout up to this view. While the flag is set, the
        // request stops here instead of reaching the parent.
        if (!mBlockLayoutRequest) {
            super.requestLayout();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The flag is set only around this setText; progress 35 shows "35".
        mBlockLayoutRequest = true;
        mProgressText.setText(progress + "");
        mBlockLayoutRequest = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    
    public void setProgress(int progress) {
        if (!isInEditMode()) {
            mLogSeekBar.setProgress(progress);
        }
    }
    
    public void setOnProgressConfirm(OnProgressConfirmListener l) {
        mOnProgressConfirmListener = l;
    }
    
    public interface OnProgressConfirmListener {
        void onProgressConfirm(int progress);
    }

}
