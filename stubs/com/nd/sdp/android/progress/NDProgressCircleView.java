// Stand-in for the maker's progress widget: a circle showing a transfer's progress and state.
package com.nd.sdp.android.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NDProgressCircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private NDProgressState mState = NDProgressState.WAIT;
    private int mProgress;

    public NDProgressCircleView(Context context) {
        this(context, null);
    }

    public NDProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public NDProgressState getProgressState() {
        return mState;
    }

    private void state(NDProgressState state) {
        mState = state;
        invalidate();
    }

    public void waitLoad() {
        state(NDProgressState.WAIT);
    }

    public void reset() {
        mProgress = 0;
        state(NDProgressState.WAIT);
    }

    public void resume() {
        state(NDProgressState.PROGRESS);
    }

    public void compile() {
        mProgress = 100;
        state(NDProgressState.COMPLETE);
    }

    public void fail() {
        state(NDProgressState.FAIL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = mPaint.getStrokeWidth();
        mOval.set(pad, pad, getWidth() - pad, getHeight() - pad);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mState == NDProgressState.FAIL ? Color.RED
                : mState == NDProgressState.COMPLETE ? Color.rgb(46, 160, 67) : Color.rgb(56, 173, 255));
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
