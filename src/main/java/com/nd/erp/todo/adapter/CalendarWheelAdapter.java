/*
 * Supplies a wheel control with 366 dates, one per day starting today, each drawn as yyyy-MM-dd,
 * centered, full width and in normal sans-serif.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nd.erp.android.control.wheel.AbstractWheelTextAdapter;

/**
 * Calendar wheel adapter
 */
public class CalendarWheelAdapter extends AbstractWheelTextAdapter {
	private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
	
	public CalendarWheelAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemsCount() {
		// Today plus the next 365 days.
		return 366;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Each date is computed from the current time when the item is drawn, so index 0 is today
		// and index 1 tomorrow. Adding to DAY_OF_YEAR carries into the next month or year as
		// needed.
		Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, index);
        return mFormat.format(c.getTime());
	}
	
	@Override
	protected void configureTextView(TextView view) {
        super.configureTextView(view);
        view.setGravity(Gravity.CENTER);
        // Full-width params let the centered text span the whole wheel.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null == layoutParams) {
        	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	view.setLayoutParams(layoutParams);
        }
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
}
