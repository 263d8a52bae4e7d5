/*
 * Seek bar whose progress track is drawn only across the middle half of its height, leaving a
 * quarter above and below for the thumb. The first onMeasure after attachment creates a pre-draw
 * listener that resizes the track before each draw. Detaching removes and clears that listener, so
 * the next attachment registers a fresh one. It needs the progress drawable to be a LayerDrawable
 * with background and progress layers.
 */
package com.erp.android.log.control;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

public class LogSeekBar extends SeekBar {

    public LogSeekBar(Context context) {
        super(context, null);
    }

    public LogSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LogSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // onMeasure runs many times, so the pre-draw listener is registered only once per
        // attachment to a window.
        if (mPreDrawableListener == null) {
            mPreDrawableListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {

                    LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
                    Drawable background = progressDrawable.findDrawableByLayerId(android.R.id.background);
                    Drawable progress = progressDrawable.findDrawableByLayerId(android.R.id.progress);

                    Rect bounds = progressDrawable.getBounds();
                    // For a height of 40, the padding is 10, so the track runs from 10 to 30.
                    float thumbPadding = getHeight() * 0.25f;
                    bounds.top = (int) thumbPadding;
                    bounds.bottom = (int) (getHeight() - thumbPadding);
                    progressDrawable.setBounds(bounds);

                    // Both layers get the same bounds so the filled part lines up with the
                    // background.
                    background.setBounds(bounds);
                    progress.setBounds(bounds);

                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(mPreDrawableListener);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed and set to null before super, so onMeasure creates and registers
        // it again on the next attachment.
        if (mPreDrawableListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(mPreDrawableListener);
            mPreDrawableListener = null;
        }
        super.onDetachedFromWindow();
    }

    private ViewTreeObserver.OnPreDrawListener mPreDrawableListener;

}
