/*
 * Item decoration that reserves space after each list item and paints a filled rectangle into it.
 * The rectangle goes below the item when the orientation is LinearLayoutManager.HORIZONTAL and to
 * its right for any other value.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given height and colour between the items of a list, inset by margin at both ends.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Compared only with LinearLayoutManager.HORIZONTAL, and any other value gives the side
     * divider.
     */
    private final int orientation;
    private final int height;
    private final int margin;
    /**
     * One paint shared by every rectangle, with colour and fill style set once in the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int height, int color, int margin) {
        this.orientation = orientation;
        this.height = height;
        this.margin = margin;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // In the HORIZONTAL case, height pixels are left under every item, including the last.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws for each attached child, so the last visible item also gets a divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int top = child.getBottom();
                // Spans the parent's width minus its padding and the margin on both sides: width
                // 400, padding 16 on each side and margin 10 give x from 26 to 374.
                c.drawRect(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin,
                        top + height, paint);
            } else {
                // Starts at the child's right edge, filling the gap reserved in getItemOffsets.
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + margin, left + height,
                        parent.getHeight() - parent.getPaddingBottom() - margin, paint);
            }
        }
    }
}
