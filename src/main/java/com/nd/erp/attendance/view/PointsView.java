/*
 * Draws a left-to-right row of drawables loaded from resource ids, each at its intrinsic size.
 * addPoint and clearPoints change the list and request both layout and redraw. The minimum size
 * comes from the first drawable's width times the count and from its height, and onMeasure makes
 * wrap_content use that minimum rather than the parent's limit.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class PointsView extends View {

	private ArrayList<Drawable> mPointRes = new ArrayList<Drawable>();

	public PointsView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PointsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PointsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void clearPoints() {
		mPointRes.clear();
		requestLayout();
		invalidate();
	}

	public void addPoint(int resId) {
		Drawable d = getResources().getDrawable(resId);
		// Bounds start at the origin, so each drawable is placed by translating the canvas in
		// onDraw.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mPointRes.add(d);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST becomes UNSPECIFIED, which makes the default measurement return the suggested
		// minimum size instead of the full available size.
		widthMeasureSpec = MeasureSpec.AT_MOST == MeasureSpec
				.getMode(widthMeasureSpec) ? View.MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.UNSPECIFIED) : widthMeasureSpec;
		heightMeasureSpec = MeasureSpec.AT_MOST == MeasureSpec
				.getMode(heightMeasureSpec) ? View.MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec),
				MeasureSpec.UNSPECIFIED) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		int result = super.getSuggestedMinimumWidth();
		if (mPointRes.size() > 0) {
			// Example: five points 12 px wide need 60 px; every point is measured as if it had the
			// first one's width.
			int need = mPointRes.get(0).getIntrinsicWidth() * mPointRes.size();
			result = Math.max(result, need);
		}
		return result;
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		int result = super.getSuggestedMinimumHeight();
		if (mPointRes.size() > 0) {
			int need = mPointRes.get(0).getIntrinsicHeight();
			result = Math.max(result, need);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving and restoring the canvas keeps the accumulated translations from affecting later
		// drawing.
		int save = canvas.save(Canvas.ALL_SAVE_FLAG);
		for (Drawable d : mPointRes) {
			d.draw(canvas);
			// Each step advances by that drawable's own bounds width, not the first drawable's
			// width used in measuring.
			canvas.translate(d.getBounds().width(), 0);
		}
		canvas.restoreToCount(save);
	}
}
