/*
 * Draws a ring chart: a background circle, then one stroked arc per PieValue sized by its share of
 * the total weight, then a main text with a hint line stacked in the center. onSizeChanged
 * computes square bounds from the smaller padded side, insetting the ring by half the pen so the
 * stroke stays inside the view. setPieValues redraws at once, while the text setters only store
 * values until the next draw.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PieView extends View {
	public static class PieValue {
		/**
		 * A relative weight rather than a fixed percent: the sweep divides it by the sum of all
		 * weights.
		 */
		final float precent;
		/**
		 * Fraction of the full pen width used for this slice's stroke; 1.0 draws the full ring
		 * width.
		 */
		final float scale;
		final int color;

		public PieValue(float precent, int color) {
			this(1.0f, precent, color);
		}

		public PieValue(float scale, float precent, int color) {
			this.scale = scale;
			this.precent = precent;
			this.color = color;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Width of the background-colored radial lines drawn between slices.
	 */
	private static final int GAP = 1;
	private RectF mPieBound = new RectF();
	private RectF mTemp = new RectF();
	private int mPenSize = 32;
	private String mText = "";
	private String mHintText = "标准时数";
	private List<PieValue> mPieValues;
	private RectF mBackgroundBound = new RectF();
	private int mBackgroundColor = 0xffffffff;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Paint mTextPaint;
	private int mTextSize;
	private int mHintTextSize;
	private int mTextGap;
	private int mTextColor;

	public PieView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setStyle(Paint.Style.STROKE);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStrokeWidth(5);
		mTextPaint.setFakeBoldText(true);
		
		// 24sp converted to pixels and rounded to the nearest integer by adding 0.5 before
		// truncating.
		mTextSize = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()) + 0.5f);
		mHintTextSize = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()) + 0.5f);
		mTextGap = 0;
		mTextColor = 0xffaaaaaa;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	public int getTextSize() {
		return mTextSize;
	}

	/**
	 * The text setters do not invalidate, so a change shows only after something else triggers a
	 * redraw.
	 */
	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}
	
	public int getHintTextSize() {
		return mHintTextSize;
	}

	public void setHintTextSize(int hintTextSize) {
		mHintTextSize = hintTextSize;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}
	
	public String getHintText() {
		return mHintText;
	}

	public void setHintText(String hintText) {
		mHintText = hintText;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int contentWidth = w - getPaddingLeft() - getPaddingRight();
		int contentHeight = h - getPaddingTop() - getPaddingBottom();
		int minLen = Math.min(contentWidth, contentHeight);
		// Example: 200 by 300 with no padding gives minLen 200 and a pie bound of 16..184, so a 32
		// px stroke centered on it reaches exactly 0..200.
		mPieBound.left = getPaddingLeft() + mPenSize / 2;
		mPieBound.top = getPaddingTop() + mPenSize / 2;
		mPieBound.right = getPaddingLeft() + minLen - mPenSize / 2;
		mPieBound.bottom = getPaddingTop() + minLen - mPenSize / 2;

		mBackgroundBound.left = getPaddingLeft();
		mBackgroundBound.top = getPaddingTop();
		mBackgroundBound.right = getPaddingLeft() + minLen;
		mBackgroundBound.bottom = getPaddingTop() + minLen;
	}

	public void setPieValues(List<PieValue> pieValues) {
		mPieValues = pieValues;
		invalidate();
	}

	void drawPie(Canvas canvas) {
		Paint p = mPaint;
		p.setColor(mBackgroundColor);
		canvas.drawCircle((mPieBound.left + mPieBound.right) / 2, (mPieBound.top + mPieBound.bottom) / 2, (mPieBound.right - mPieBound.left) / 2, p);
		drawPieArc(canvas);
		drawText(canvas);
	}

	void drawPieArc(Canvas canvas) {
		if (mPieValues != null) {
			int count = mPieValues.size();
			// A zero total returns early, which avoids dividing by zero and leaves only the
			// background and text.
			float precentTotal = 0;
			for (int i = 0; i < count; ++i) {
				precentTotal += mPieValues.get(i).precent;
			}
			if (0 == precentTotal) {
				return;
			}
			Paint p = mPaint;
			// -90 degrees is the top of the circle; slices follow clockwise.
			float start = -90;
			for (int i = 0; i < count; ++i) {
				PieValue value = mPieValues.get(i);
				if (value.precent == 0) {
					continue;
				}
				float scale = value.scale;
				// Insetting by half the removed width keeps the inner edge fixed: pen 32 at scale
				// 0.5 gives inset 8 and stroke 16, so the inner edge stays 16 px inside the bound,
				// as for a full stroke.
				float panAdust = mPenSize / 2.0f * (1 - scale);
				mTemp.left = mPieBound.left + panAdust;
				mTemp.top = mPieBound.top + panAdust;
				mTemp.right = mPieBound.right - panAdust;
				mTemp.bottom = mPieBound.bottom - panAdust;

				// Example: weights 3 and 1 give sweeps of 270 and 90 degrees.
				float sweep = value.precent / precentTotal * 360f;
				p.setColor(value.color);
				p.setStrokeWidth(mPenSize * scale);
				canvas.drawArc(mTemp, start, sweep, false, p);
				p.setColor(mBackgroundColor);
				p.setStrokeWidth(GAP);
				// With useCenter true the wedge outline draws the two radii in the background
				// color, which leaves thin separators at both ends of the slice.
				canvas.drawArc(mBackgroundBound, start, sweep, true, p);
				start += sweep;
			}
		}
	}

	void drawText(Canvas canvas) {
		// An empty main text suppresses the hint text as well.
		if (!TextUtils.isEmpty(mText)) {
			Paint p = mTextPaint;
			p.setColor(mTextColor);
			p.setTextAlign(Paint.Align.CENTER);
			
			p.setTextSize(mTextSize);
			
			float textHeight = p.descent() - p.ascent();
			// Half the line height minus the descent turns a wanted vertical center into a
			// baseline.
			float textOffset = textHeight / 2 - p.descent();
			
			p.setTextSize(mHintTextSize);
			
			float hintTextHeight = p.descent() - p.ascent();
			float hintTextOffset = hintTextHeight / 2 - p.descent();
			
			float allTextHeight = textHeight + mTextGap + hintTextHeight;
			float centerX = (mPieBound.left + mPieBound.right) / 2;
			float centerY = (mPieBound.top + mPieBound.bottom) / 2;
			// mTemp is reused here as the vertical extent of the whole text block, centered on the
			// pie.
			mTemp.top = centerY - allTextHeight / 2;
			mTemp.bottom = centerY + allTextHeight / 2;
			
			// text and hint are stacked and centered together in the pie
			centerY = (mTemp.top + mTemp.top + textHeight) / 2 + textOffset;
			p.setTextSize(mTextSize);
			canvas.drawText(mText, centerX, centerY, p);
			
			// The hint is centered in the space left below the main text and the gap.
			centerY = (mTemp.top + textHeight + mTextGap + mTemp.bottom) / 2 + hintTextOffset;
			p.setTextSize(mHintTextSize);
			canvas.drawText(mHintText, centerX, centerY, p);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawPie(canvas);
	}
}
