/*
 * Draws a ring chart with two centred lines of text inside it. onSizeChanged works out a square in
 * the top-left of the padded area. drawPie first draws a circle outline in the background colour,
 * then one stroked arc for each non-zero value, sized by its share of the sum of all weights and
 * running clockwise from 12 o'clock, with a thin wedge outline in the background colour after each
 * arc. setPieValues stores the list and redraws, and nothing at all is drawn, text included, while
 * the list is null. The text and size setters do not call invalidate, so their values appear at
 * the next draw, such as after setPieValues or a touch down.
 */
package com.example.integral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PieView extends View {

	/**
	 * Arc bounds inset by half the pen width on every side, so a stroke centred on this oval stays
	 * inside the square.
	 */
	private RectF mPieBound = new RectF();
	/**
	 * Scratch rectangle shared by drawPie, for the scaled arc oval, and by drawText, for the
	 * vertical extent of the text block.
	 */
	private RectF mTemp = new RectF();
	/**
	 * Stroke width in pixels of the wedge outlines that separate segments.
	 */
	private static final int GAP = 1;
	private List<PieValue> mPieValues;

	/**
	 * Ring thickness in raw pixels, not scaled by screen density.
	 */
	private int mPenSize = 32;
	private String mText = "168";
	private String mHintText = "标准时数";

	private RectF mBackgroundBound = new RectF();

	private int mBackgroundColor = Color.WHITE;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Paint mTextPaint;
	private int mTextSize;
	private int mHintTextSize;
	private int mTextGap;
	private int mTextColor;

	public PieView(final Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PieView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setStyle(Paint.Style.STROKE);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStrokeWidth(5);
		mTextPaint.setFakeBoldText(true);

		// Converts 24sp to pixels for this display, and adding 0.5 before the cast rounds to the
		// nearest pixel.
		mTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()) + .5f);
		mHintTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()) + .5f);

		mTextGap = 0;
		mTextColor = 0xffaaaaaa;
	}

	/**
	 * A touch down only forces a redraw; the touch is still passed to View and its result
	 * returned.
	 */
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

	public void setTextSize(int mTextSize) {
		this.mTextSize = mTextSize;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int mTextColor) {
		this.mTextColor = mTextColor;
	}

	public int getHintTextSize() {
		return mHintTextSize;
	}

	public void setHintTextSize(int mHintTextSize) {
		this.mHintTextSize = mHintTextSize;
	}

	public String getText() {
		return mText;
	}

	public void setText(String mText) {
		this.mText = mText;
	}

	public String getHintText() {
		return mHintText;
	}

	public void setHintText(String mHintText) {
		this.mHintText = mHintText;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The chart is a square of the smaller content side. For example, w=400, h=300 and no
		// padding give size=300, a background bound of 0..300 and a pie bound of 16..284.
		final int cw = w - getPaddingLeft() - getPaddingRight();
		final int ch = h - getPaddingTop() - getPaddingBottom();
		final int size = Math.min(cw, ch);

		mPieBound.left = getPaddingLeft() + mPenSize / 2;
		mPieBound.top = getPaddingTop() + mPenSize / 2;
		mPieBound.right = getPaddingLeft() + size - mPenSize / 2;
		mPieBound.bottom = getPaddingTop() + size - mPenSize / 2;

		mBackgroundBound.left = getPaddingLeft();
		mBackgroundBound.top = getPaddingTop();
		mBackgroundBound.right = getPaddingLeft() + size;
		mBackgroundBound.bottom = getPaddingTop() + size;
	}

	public static class PieValue {
		/**
		 * A relative weight: values need not add up to 100, because each one is divided by the sum
		 * of all of them.
		 */
		final float precent;
		final int color;
		final float scale;

		public PieValue(float precent, int color) {
			this(1f, precent, color);
		}

		/**
		 * scale is the fraction of the pen width this segment is stroked with; 1 gives the full
		 * ring.
		 */
		public PieValue(float scale, float precent, int color) {
			this.scale = scale;
			this.precent = precent;
			this.color = color;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public void setPieValues(List<PieValue> values) {
		mPieValues = values;
		invalidate();
	}

	void drawPie(Canvas canvas) {
		final List<PieValue> vs = mPieValues;
		if (vs != null) {
			// If every weight is zero, every entry is skipped below, so no division by a zero
			// total is done.
			float percentTotal = 0;
			final int count = vs.size();
			for (int i = 0; i < count; i++) {
				final PieValue p = vs.get(i);
				percentTotal += p.precent;
			}
			Paint p = mPaint;
			p.setColor(mBackgroundColor);

			float cx = (mPieBound.left + mPieBound.right) / 2;
			float cy = (mPieBound.top + mPieBound.bottom) / 2;
			float radius = (mPieBound.right - mPieBound.left) / 2;
			canvas.drawCircle(cx, cy, radius, p);
			// Android angles run clockwise from 3 o'clock, so -90 starts the first segment at 12
			// o'clock.
			float startAngle = -90f;
			for (int i = 0; i < count; i++) {
				final PieValue v = vs.get(i);
				if (v.precent == 0) {
					continue;
				}
				final float scale = v.scale;
				// Moves a thinner arc inward so that it lines up with the inner edge of the ring.
				// With pen 32 and scale 0.5, the offset is 8 and the stroke is 16, covering radius
				// r-16..r instead of r-16..r+16.
				float offset = mPenSize * (1 - scale) / 2;

				mTemp.left = mPieBound.left + offset;
				mTemp.top = mPieBound.top + offset;
				mTemp.right = mPieBound.right - offset;
				mTemp.bottom = mPieBound.bottom - offset;

				// Weights 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees.
				final float sweepAngle = v.precent / percentTotal * 360;
				p.setColor(v.color);
				p.setStrokeWidth(mPenSize * scale);
				canvas.drawArc(mTemp, startAngle, sweepAngle, false, p);
				p.setColor(mBackgroundColor);
				p.setStrokeWidth(GAP);
				// Draws the wedge with its centre over the full background square, using a 1px
				// stroke in the background colour, so its radial edges cut a thin gap across the
				// ring at each segment boundary.
				canvas.drawArc(mBackgroundBound, startAngle, sweepAngle, true, p);
				startAngle += sweepAngle;
			}
			drawText(canvas);
		}
	}

	void drawText(Canvas canvas) {
		final Paint p = mTextPaint;
		p.setColor(mTextColor);
		p.setTextAlign(Paint.Align.CENTER);

		p.setTextSize(mTextSize);
		// Line height of the main text; the offset below shifts from the vertical centre of a line
		// to its baseline.
		final float textHeight1 = p.descent() - p.ascent();
		float verticalTextOffset1 = textHeight1 / 2 - p.descent();

		p.setTextSize(mHintTextSize);
		final float textHeight2 = p.descent() - p.ascent();
		float verticalTextOffset2 = textHeight2 / 2 - p.descent();

		// The two lines plus mTextGap form one block that is centred on the pie centre.
		final float totalHeight = textHeight1 + textHeight2 + mTextGap;
		final float cx = (mPieBound.left + mPieBound.right) / 2;
		final float cy = (mPieBound.top + mPieBound.bottom) / 2;
		mTemp.top = cy - totalHeight / 2;
		mTemp.bottom = cy + totalHeight / 2;

		// Baseline of the main text is the middle of its slot at the top of the block, plus the
		// centre-to-baseline offset.
		float verticalOffSet1 = (mTemp.top + mTemp.top + textHeight1) / 2 + verticalTextOffset1;
		p.setTextSize(mTextSize);
		canvas.drawText(mText, cx, verticalOffSet1, p);

		// The hint slot runs from below the main line and the gap down to the bottom of the block.
		float verticalOffSet2 = (mTemp.top + textHeight1 + mTextGap + mTemp.bottom) / 2 + verticalTextOffset2;
		p.setTextSize(mHintTextSize);
		canvas.drawText(mHintText, cx, verticalOffSet2, p);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawPie(canvas);
	}
}
