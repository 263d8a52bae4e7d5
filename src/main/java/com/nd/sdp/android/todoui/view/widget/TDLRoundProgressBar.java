/*
 * Draws a grey full ring, a coloured arc over it showing progress clockwise from the top, and
 * optionally the percentage centred inside. Stroke width and text size are given in dp and scaled
 * by screen density. Both setters only store the value and redraw. onDraw sizes everything on the
 * smaller side, so the ring stays circular.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import nd.sdp.android.todoui.R;

/**
 * 执行人进度圆环, 可在中间显示百分比
 */
public class TDLRoundProgressBar extends View {

    private int mProgress;
    private boolean mTextIsDisplayable = true;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public TDLRoundProgressBar(Context context) {
        this(context, null);
    }

    public TDLRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density converts dp to pixels. At density 2 the stroke is 6px and the text is 22px.
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(0xFFDDDDDD);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.tdl_task_info_circle_progress_color));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.tdl_task_info_font_color2));
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress 0 到 100
     */
    public void setProgress(int progress) {
        // Clamped like the pie view, so an input of 120 still draws a full ring and shows 100%.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }


    public void setTextIsDisplayable(boolean textIsDisplayable) {
        mTextIsDisplayable = textIsDisplayable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by the stroke width because a stroke is centred on its path. With size
        // 48 and stroke 6, the rect spans 6..42, so no part of the ring is clipped at the edge.
        mRect.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawOval(mRect, mRingPaint);
        // useCenter false draws only the arc along the ring, with no wedge. Progress 50 sweeps 180
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
        if (mTextIsDisplayable) {
            // The baseline is shifted by half of ascent plus descent to centre the text
            // vertically. Ascent is negative, so with ascent -10 and descent 3 the baseline sits
            // 3.5px below the centre.
            canvas.drawText(mProgress + "%", size / 2, size / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }
}
