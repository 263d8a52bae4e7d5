/*
 * Shows text over a background layer drawable whose clip layer reveals the progress fraction. The
 * ratio progress/max is mapped onto the clip level range 0..10000 each time either value changes.
 * setProgress puts the layer drawable back as the background if something else has replaced it.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.erp.attendance.R;
import com.nd.sdp.imapp.fix.Hack;

public class ProgressTextView extends TextView {

	private boolean mBlockLayout = false;
	private long mMax = 100;
	private long mProgress = 0;
	private LayerDrawable mLayerDrawable;
	private ClipDrawable mProgressDrawable;
	private static final int MAX_LEVEL = 10000;

	public ProgressTextView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ProgressTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefault();
	}

	void initDefault() {
		mLayerDrawable = (LayerDrawable) getResources().getDrawable(
				R.drawable.erp_attendance_progress_textview);
		// The layer with id android.R.id.progress must be a ClipDrawable, or this cast throws.
		mProgressDrawable = (ClipDrawable) mLayerDrawable
				.findDrawableByLayerId(android.R.id.progress);
		refressProgressDrawable();
		setBackgroundDrawable(mLayerDrawable);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// 10dp of horizontal padding converted to pixels and rounded.
		int padding = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()) + 0.5f);
		setPadding(padding, 0, padding, 0);
	}

	@Override
	public void requestLayout() {
		if (!mBlockLayout)
			super.requestLayout();
	}

	public void setMax(long max) {
		mMax = max;
		refressProgressDrawable();
	}

	public void setProgress(long progress) {
		if (mLayerDrawable != null && getBackground() != mLayerDrawable) {
			setBackgroundDrawable(mLayerDrawable);
		}
		mProgress = progress;
		refressProgressDrawable();
	}

	private void refressProgressDrawable() {
		// A max of zero or less gives level 0 instead of dividing by zero; values outside 0..max
		// are not clamped here. Example: progress 30 of max 120 gives 0.25, level 2500.
		float percent = mMax > 0 ? (float) mProgress / (float) mMax : 0.0f;
		int level = (int) (percent * MAX_LEVEL);
		mProgressDrawable.setLevel(level);
		invalidate();
	}

}
