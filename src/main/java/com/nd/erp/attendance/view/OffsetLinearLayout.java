/*
 * A linear layout that shifts its child tagged "offset" sideways by a stored amount.
 * setLayoutOffset applies the shift at once, and onLayout applies it again after each pass because
 * super.onLayout returns the child to its normal place.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class OffsetLinearLayout extends LinearLayout {

	private int mLayoutOffset;
	
    public OffsetLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OffsetLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OffsetLinearLayout(Context context) {
        super(context);
    }
    
    public void setLayoutOffset(int offset) {
    	mLayoutOffset = offset;
		View view = findViewWithTag("offset");
		if (view != null) {
			// The shift is relative, so two calls between layout passes add up until the next
			// onLayout applies only the latest value.
			view.offsetLeftAndRight(mLayoutOffset);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	View view = findViewWithTag("offset");
		if (view != null) {
			view.offsetLeftAndRight(mLayoutOffset);
        }
    }
}
