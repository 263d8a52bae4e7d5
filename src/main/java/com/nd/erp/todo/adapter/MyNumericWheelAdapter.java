/*
 * Passes the minimum and maximum unchanged to NumericWheelAdapter and changes only how each item
 * is drawn: centered text, full width and normal sans-serif.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.control.wheel.NumericWheelAdapter;

/**
 * Numeric Wheel adapter.
 */
public class MyNumericWheelAdapter extends NumericWheelAdapter {

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public MyNumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, minValue, maxValue);
	}
	
	@Override
	protected void configureTextView(TextView view) {
        super.configureTextView(view);
        view.setGravity(Gravity.CENTER);
        // A text view with no layout params gets new LinearLayout params, and either way its width
        // becomes MATCH_PARENT, so the text is centered across the wheel rather than within its
        // own width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null == layoutParams) {
        	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	view.setLayoutParams(layoutParams);
        }
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
}
