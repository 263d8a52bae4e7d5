/*
 * Uses the theme's listDivider drawable. getItemOffsets reserves room after each child, and onDraw
 * paints the divider into that room. Both use the same orientation test and intrinsic size, so the
 * painted line fills the reserved gap. Any orientation other than VERTICAL is treated as
 * horizontal.
 */
package com.nd.cloudoffice.enterprise.file.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider line between the rows of a RecyclerView, in the given orientation.
 */
public class RecycleItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;

    public RecycleItemDecoration(Context context, int orientation) {
        // Reads the divider from the current theme; it is null when the theme defines none, and
        // then no offsets or lines appear.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Drawn just below each child, across the parent's width minus padding; the last
                // row gets a divider as well.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDivider.getIntrinsicHeight());
            } else {
                // In horizontal lists the divider sits right of each child and spans the full
                // height minus padding.
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A drawable with no intrinsic size reports -1, which the Math.max below clamps to 0.
        int size = mDivider == null ? 0 : (mOrientation == LinearLayoutManager.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, Math.max(size, 0));
        } else {
            outRect.set(0, 0, Math.max(size, 0), 0);
        }
    }
}
