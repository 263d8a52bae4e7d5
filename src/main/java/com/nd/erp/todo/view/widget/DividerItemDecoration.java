/*
 * The constructor reads the divider drawable from the theme once. getItemOffsets reserves a gap
 * after each child, and onDraw paints the divider into that gap for each child currently laid out.
 * Both take the thickness from size(), so the reserved gap and the drawn line have the same size.
 */
package com.nd.erp.todo.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows of a RecyclerView: {@link #HORIZONTAL} gives a
 * horizontal line under each row (a list that scrolls vertically), {@link #VERTICAL} a vertical
 * line after each column.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Attribute set passed to obtainStyledAttributes; index 0 of the result is listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Resolved against the context's theme; if the theme defines no listDivider, mDivider is
        // null and nothing is reserved or drawn.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        // Any value other than HORIZONTAL is handled as VERTICAL.
        mOrientation = orientation;
    }

    /**
     * Thickness in pixels: the intrinsic height when height is true, otherwise the intrinsic
     * width. No divider gives 0. A drawable without an intrinsic size, such as a ColorDrawable
     * returning -1, gives 1, so it still shows a one-pixel line.
     */
    private int size(boolean height) {
        if (mDivider == null) {
            return 0;
        }
        int s = height ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return s > 0 ? s : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // Only attached child views are visited, not every adapter item.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == HORIZONTAL) {
                // For example, child bottom 200, bottom margin 8 and size 2 put the line from 208
                // to 210, spanning the parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + size(true));
            } else {
                // Starts after the child's right margin and runs the parent's height inside its
                // top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + size(false),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL) {
            // size() is 0 when there is no divider, so no space is added.
            outRect.set(0, 0, 0, size(true));
        } else {
            outRect.set(0, 0, size(false), 0);
        }
    }
}
