/*
 * A vertical LinearLayout that owns one FlowLayout. Callers add word views to mFlowLayout and then
 * call refreshViewAfterSetData to show or hide the whole block. FlowLayout measures and places its
 * children with the same wrapping walk, so the height from onMeasure and the positions from
 * onLayout agree.
 */
package com.nd.cloudoffice.enterprise.file.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the search-history words in mFlowLayout, which wraps its children onto new lines.
 */
public class AutoChangeTagLayout extends LinearLayout {

    /**
     * Public so that callers can add and remove child views directly.
     */
    public FlowLayout mFlowLayout;

    public AutoChangeTagLayout(Context context) {
        this(context, null);
    }

    public AutoChangeTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mFlowLayout = new FlowLayout(context);
        addView(mFlowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the layout when it holds words, hides it otherwise. */
    public void refreshViewAfterSetData() {
        // Visibility depends only on the child count, so this must be called after the children
        // change.
        setVisibility(mFlowLayout.getChildCount() > 0 ? VISIBLE : GONE);
        mFlowLayout.requestLayout();
    }

    /** Lays its children out left to right, starting a new line when one does not fit. */
    public static class FlowLayout extends ViewGroup {

        public FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width comes from the spec size whatever its mode, and the measured width is that
            // size.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // A child wraps when it would pass the right padding, but never when it is the
                // first child of a line, so a child wider than the row gets a line of its own. For
                // example, with width 300, no padding and children 120 wide, two children fit (x
                // reaches 240) and the third starts a new line.
                if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                    x = getPaddingLeft();
                    y += lineHeight;
                    lineHeight = 0;
                }
                x += child.getMeasuredWidth();
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            // The height is the sum of the line heights, each line as tall as its tallest child,
            // plus the padding.
            setMeasuredDimension(width, y + lineHeight + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // This width from the laid-out bounds matches the measured width, so the wrap points
            // match those of onMeasure.
            int width = r - l;
            int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                    x = getPaddingLeft();
                    y += lineHeight;
                    lineHeight = 0;
                }
                // Children are placed at their measured size with no spacing between them.
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
    }
}
