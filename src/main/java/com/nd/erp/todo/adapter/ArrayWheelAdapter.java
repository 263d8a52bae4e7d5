/*
 * Supplies a wheel control with one text item per entry of a string array, drawing each item
 * centered, full width and in normal sans-serif.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.control.wheel.AbstractWheelTextAdapter;

public class ArrayWheelAdapter extends AbstractWheelTextAdapter {
	// items
	private String[] mArray;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param data
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, String[] data) {
		super(context);

		mArray = data;
	}

	@Override
	public int getItemsCount() {
		// The array must not be null, and getItemText's index must lie within it.
		return mArray.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mArray[index];
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		view.setGravity(Gravity.CENTER);
		// Gives the text view MATCH_PARENT width, creating LinearLayout params when it has none,
		// so the text is centered across the whole wheel rather than within its own width.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (null == layoutParams) {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
		}
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	}
}
