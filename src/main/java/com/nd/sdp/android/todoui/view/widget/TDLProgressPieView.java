/*
 * Draws attachment download progress as a filled pie wedge that grows clockwise from the top.
 * Progress is kept clamped to 0..MAX. setProgress only asks for a redraw, while setViewSize asks
 * for a new measure. Drawing uses the smaller of width and height, so the pie stays round even
 * when the view is not square.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 附件下载进度饼图
 */
public class TDLProgressPieView extends View {

    /**
     * Fixed scale of the pie; getMax exposes it so callers can convert a byte count into this
     * range.
     */
    private static final int MAX = 100;
    private int mProgress;
    private int mViewSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public TDLProgressPieView(Context context) {
        this(context, null);
    }

    public TDLProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99000000);
    }

    /**
     * 饼图直径 (像素); 不大于 0 时填满视图
     */
    public void setViewSize(int size) {
        mViewSize = size;
        requestLayout();
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }


    public int getMax() {
        return MAX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mViewSize > 0) {
            // A positive size makes the view square, capped by the smaller spec size. For example,
            // a size of 80 with a 100x60 spec measures as 60x60.
            int size = Math.min(mViewSize, Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)));
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        mRect.set(0, 0, size, size);
        // The sweep starts at -90 degrees, which is 12 o'clock. It is computed in float because of
        // 360f, so progress 25 gives 90 degrees, a quarter from the top to the right. useCenter
        // true closes the arc into a wedge.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, true, mPaint);
    }
}
