/*
 * Draws an animated ring chart. Each value becomes a colored arc whose sweep is its share of 360
 * degrees, and its label sits outside the ring at the arc's middle angle. setDataAndColors turns
 * values into angles, sizes the ring rect from the widest label, and starts a background thread.
 * That thread raises the shared mCurAnimAngle from 0 to 360 and posts redraws, so onDraw reveals
 * the arcs clockwise. A one-time pre-draw listener lays out the rect and the label offset from the
 * view size. Touches become a distance and a clockwise angle from the center, which select and
 * report a slice.
 */
package com.erp.android.violation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class AnimRingTypeView extends View {

	//动画当前角度
	private volatile int mCurAnimAngle = 0;
	//当前动画线程
	private volatile DrawAnimThread mAnimThread;
	//文字画笔
	private Paint mTextPaint;
	//圆环画笔
	private Paint mRingPaint;
	//气泡所占区域
	private RectF rect = null;
	//默认动画时间
	private final int DEFULT_ANIMTIME = 2000;
	//动画时间
	private int mAnimTime = DEFULT_ANIMTIME;
	//画布宽度
	private int mWidth = 0;
	//画布高度
	private int mHeight = 0;
	//x轴上圆心
	private float mOx;
	//y轴上圆心
	private float mOy;
	//折线起点到圆心的距离
	private float mLineOffset = 0;
	//倾斜线长度
	private float mDrawTiltLineLength = 0;
	//水平线长度
	private float mDrawHorizontalLineLength = 0;
	//字体大小
	private int mCategorySize = 16;
	//每段圆弧之间的间隔角度
	private float marginAngle = 2.0f;
	//类型字符串数组
	private String[] mCategorys;
	//存储每个类型的转换角度
	private float[] mDrawAngles;
	//字符串所占像素宽度
	private int mTextWidth = 0;
	//最大对应mCategorys中item的位置
	private int mMaxIndex = 0;
	//气泡线宽度
	private int mRingWidth = 52;
	//圆环所在矩形向外扩展的长度
	private int extendLength = 0;
	//选中时气泡线宽度
	private int mRingClickedWidth = mRingWidth + 12;
	//气泡线颜色数组
	private int[] mDraw_COLORS;

	/**
	 * Read only by drawLines and isNeedDrawLine. While false, labels are still drawn but the
	 * tilted and horizontal leader lines are skipped.
	 */
	private boolean needDrawLine = false;

	/**
	 * Index of the slice drawn with the wider stroke, or -1 for none. Changed by touches and by
	 * setmSelRegion.
	 */
	private int mSelRegion = -1;

	/**
	 * While this is null, touches change neither the selection nor anything else.
	 */
	private PieOnClickListener mPieOnClickListener;

	public interface PieOnClickListener {

		void onClicked(String category);
	}

	public int getExtendLength() {
		return extendLength;
	}

	/**
	 * extendLength grows the ring rect on every side in drawArcs. getLineData also uses it to push
	 * label anchors down on the lower half and up on the upper half.
	 */
	public void setExtendLength(int extendLength) {
		this.extendLength = extendLength;
		invalidate();
	}

	/**
	 * This also changes the touch band in getReginNum. mLineOffset keeps the old width until it is
	 * next recomputed.
	 */
	public void setmRingWidth(int mRingWidth) {
		this.mRingWidth = mRingWidth;
		invalidate();
	}

	/**
	 * The field starts as the initial ring width plus 12 and does not follow later setmRingWidth
	 * calls.
	 */
	public void setmRingClickedWidth(int mRingClickedWidth) {
		this.mRingClickedWidth = mRingClickedWidth;
		invalidate();
	}

	public int getmSelRegion() {
		return mSelRegion;
	}

	/**
	 * No invalidate here, so the highlight appears only on the next redraw.
	 */
	public void setmSelRegion(int mSelRegion) {
		this.mSelRegion = mSelRegion;
	}

	public boolean isNeedDrawLine() {
		return needDrawLine;
	}

	/**
	 * These are the degrees trimmed from the end of each arc to leave a gap. They are read on the
	 * next draw.
	 */
	public void setMarginAngle(float marginAngle) {
		this.marginAngle = marginAngle;
	}

	public void setPieOnClickListener(PieOnClickListener pieOnClickListener) {
		this.mPieOnClickListener = pieOnClickListener;
	}

	public AnimRingTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	//动态添加View
	public AnimRingTypeView(Context context, LinearLayout.LayoutParams params) {
		// For creating the view in code: the layout params are applied before the shared setup.
		super(context);
		setLayoutParams(params);
		init();
	}

	/**
	 * The stroke width set here is only a start value, because drawArcs sets it again for every
	 * slice.
	 */
	private void init() {
		mTextPaint = new Paint();
		mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mTextPaint.setAntiAlias(true);

		mRingPaint = new Paint();
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setAntiAlias(true);
		mRingPaint.setStrokeWidth(mRingWidth);

		// Geometry needs the measured size, so it is computed in the first pre-draw pass rather
		// than in the constructor.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				rect = new RectF();
				mWidth = getWidth();
				mHeight = getHeight();
				mOx = (mWidth / 2);
				mOy = (mHeight / 2);
				// The zero checks keep lengths set through the setters before layout. Otherwise
				// each length defaults to one sixteenth of the width, e.g. 20 for a width of 320.
				if (mDrawTiltLineLength == 0) {
					mDrawTiltLineLength = mWidth / 16;
				}
				if (mDrawHorizontalLineLength == 0) {
					mDrawHorizontalLineLength = mWidth / 16;
				}
				// Example: width 320, both line lengths 20, text width 40 and ring width 52 give 3
				// * (320 - 160 + 52) / 7, about 90.86, as the distance from the center to where
				// leader lines start.
				mLineOffset = (3 * (mWidth - 2.0f * (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + mRingWidth)) / 7;
				// Each side is inset by both line lengths plus the widest label, leaving room for
				// a label outside the ring.
				rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth,
						mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth),
						mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth));
				// The listener removes itself so the layout runs once. Returning false cancels
				// this draw pass, and later passes use the computed rect.
				getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Nothing is drawn until setDataAndColors has supplied categories.
		if (mCategorys != null) {
			drawArcs(canvas);
			drawLines(canvas);
		}
	}

	/**
	 * Arcs start at 0 degrees (3 o'clock) and go clockwise. Only mCurAnimAngle degrees in total
	 * are drawn, so each redraw from the animation thread shows a little more of the ring.
	 */
	private void drawArcs(Canvas canvas) {
		float drawedAngle = 0;
		// drawAngle is the animated budget still unspent. Each slice draws the lesser of its full
		// angle and this budget.
		float drawAngle = mCurAnimAngle;
		if (mDrawAngles != null) {
			for (int i = 0; i < mDrawAngles.length; i++) {
				mRingPaint.setColor(mDraw_COLORS[i]);
				float curAngle = Math.min(mDrawAngles[i], drawAngle);
				float sweepAngle;
				// Arcs wider than the margin lose marginAngle at their end to form the gap.
				if (curAngle > marginAngle) {
					sweepAngle = curAngle - marginAngle;
				} else {
					// Narrow arcs instead step left down by 1 until it is no more than curAngle.
					// With marginAngle 2: curAngle 1.5 keeps left 1 and sweeps 0.5, while curAngle
					// 0.5 steps left to 0 and sweeps 0.5.
					float left = marginAngle - 1.0f;
					while (curAngle < left) {
						left = left - 1.0f;
					}
					sweepAngle = curAngle - left;
				}
				if (mSelRegion != i) {
					mRingPaint.setStrokeWidth(mRingWidth);
					rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth - extendLength, mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth - extendLength,
							mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + extendLength, mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + extendLength);
				} else {
					// The stroke is centered on the rect edge. Growing the rect by half the extra
					// width keeps the inner edge in place, so the selected slice only grows
					// outward.
					mRingPaint.setStrokeWidth(mRingClickedWidth);
					rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth - (mRingClickedWidth - mRingWidth) / 2 - extendLength, mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth
							- (mRingClickedWidth - mRingWidth) / 2 - extendLength, mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth)
							+ (mRingClickedWidth - mRingWidth) / 2 + extendLength, mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth)
							+ (mRingClickedWidth - mRingWidth) / 2 + extendLength);
				}
				canvas.drawArc(rect, drawedAngle, sweepAngle, false, mRingPaint);
				// The start advances by curAngle, not by sweepAngle, so the trimmed margin stays
				// as a gap before the next slice.
				drawedAngle += curAngle;
				drawAngle = drawAngle - curAngle;
				// Once the budget is spent, later slices are not drawn in this frame.
				if (drawAngle <= 0)
					break;
			}
		}
	}

	/**
	 * The rect and mLineOffset are recomputed only in setDataAndColors, setmCategorySize or the
	 * first pre-draw pass, so set this before those.
	 */
	public void setmDrawTiltLineLength(float mDrawTiltLineLength) {
		this.mDrawTiltLineLength = mDrawTiltLineLength;
		invalidate();
	}

	public void setmDrawHorizontalLineLength(float mDrawHorizontalLineLength) {
		this.mDrawHorizontalLineLength = mDrawHorizontalLineLength;
		invalidate();
	}

	/**
	 * Labels use the full slice angles, not the animated budget, so every label shows from the
	 * first frame while the arcs are still growing.
	 */
	private void drawLines(Canvas canvas) {
		float drawedAngle = 0.0f;
		DrawLineData mDrawLineData = null;
		mTextPaint.setTextSize(mCategorySize);
		Rect bounds = new Rect();
		for (int i = 0; i < mDrawAngles.length; i++) {
			mTextPaint.setColor(mDraw_COLORS[i]);
			mDrawLineData = getLineData(drawedAngle, mDrawAngles[i] + drawedAngle);
			drawedAngle += mDrawAngles[i];
			// The measured text bounds center the label vertically on the leader end and
			// right-align it on the left side.
			mTextPaint.getTextBounds(mCategorys[i], 0, mCategorys[i].length(), bounds);
			if (needDrawLine) {
				canvas.drawLine(mDrawLineData.mStartX, mDrawLineData.mStartY, mDrawLineData.mStopX, mDrawLineData.mStopY, mTextPaint);
			}
			switch (mDrawLineData.mDirection) {
			case DrawLineData.DIRECTION_RIGHT_DOWN:
				if (needDrawLine) {
					canvas.drawLine(mDrawLineData.mStopX, mDrawLineData.mStopY, mDrawLineData.mStopX + mDrawHorizontalLineLength, mDrawLineData.mStopY, mTextPaint);
				}
				// On the right half, text begins 3 pixels past the end of the horizontal leader.
				canvas.drawText(mCategorys[i], mDrawLineData.mStopX + mDrawHorizontalLineLength + 3, mDrawLineData.mStopY + bounds.height() / 2, mTextPaint);
				break;
			case DrawLineData.DIRECTION_LEFT_DOWN:
				if (needDrawLine) {
					canvas.drawLine(mDrawLineData.mStopX, mDrawLineData.mStopY, mDrawLineData.mStopX - mDrawHorizontalLineLength, mDrawLineData.mStopY, mTextPaint);
				}
				// On the left half, the text width is subtracted so the text ends 3 pixels before
				// the leader.
				canvas.drawText(mCategorys[i], mDrawLineData.mStopX - mDrawHorizontalLineLength - bounds.width() - 3, mDrawLineData.mStopY + bounds.height() / 2, mTextPaint);
				break;
			case DrawLineData.DIRECTION_LEFT_UP:
				if (needDrawLine) {
					canvas.drawLine(mDrawLineData.mStopX, mDrawLineData.mStopY, mDrawLineData.mStopX - mDrawHorizontalLineLength, mDrawLineData.mStopY, mTextPaint);
				}
				canvas.drawText(mCategorys[i], mDrawLineData.mStopX - mDrawHorizontalLineLength - bounds.width() - 3, mDrawLineData.mStopY + bounds.height() / 2, mTextPaint);
				break;
			case DrawLineData.DIRECTION_RIGHT_UP:
				if (needDrawLine) {
					canvas.drawLine(mDrawLineData.mStopX, mDrawLineData.mStopY, mDrawLineData.mStopX + mDrawHorizontalLineLength, mDrawLineData.mStopY, mTextPaint);
				}
				canvas.drawText(mCategorys[i], mDrawLineData.mStopX + mDrawHorizontalLineLength + 3, mDrawLineData.mStopY + bounds.height() / 2, mTextPaint);
				break;
			}
		}
	}

	/**
	 * This places a label from the middle angle of a slice. The start point lies mLineOffset from
	 * the center in that direction, the tilted segment runs mDrawTiltLineLength further out, and
	 * the quadrant picks the label's direction.
	 */
	private DrawLineData getLineData(float start, float stop) {
		DrawLineData lineData = new DrawLineData();
		// Example: a slice from 51.43 to 154.29 degrees has its middle at 102.86. That falls in
		// the second branch, so the line goes down and to the left.
		float middle = (start + stop) / 2.0f;
		if (middle > 0 && middle < 90) {//第一象限右下
			lineData.mStartX = (float) ((mLineOffset * Math.cos((middle * Math.PI) / 180.0f)) + (mWidth / 2));
			// In screen coordinates y grows downward, so angles from 0 to 90 point down and to the
			// right.
			lineData.mStartY = (float) ((mLineOffset * Math.sin((middle * Math.PI) / 180.0f)) + (mHeight / 2) + extendLength);
			lineData.mDirection = DrawLineData.DIRECTION_RIGHT_DOWN;
			lineData.mStopX = (float) ((mDrawTiltLineLength * Math.cos((middle * Math.PI) / 180.0f)) + lineData.mStartX);
			lineData.mStopY = (float) (mDrawTiltLineLength * Math.sin((middle * Math.PI) / 180.0f) + lineData.mStartY);

		} else if (middle > 90 && middle < 180) {//第二象限左下
			lineData.mStartX = (float) (mWidth / 2) - (float) (mLineOffset * (Math.sin(((middle - 90) * Math.PI) / 180.0f)));
			lineData.mStartY = (float) (mLineOffset * Math.cos(((middle - 90) * Math.PI) / 180.0f) + (mHeight / 2) + extendLength);
			lineData.mDirection = DrawLineData.DIRECTION_LEFT_DOWN;
			lineData.mStopX = (float) (lineData.mStartX - (mDrawTiltLineLength * Math.sin(((middle - 90) * Math.PI) / 180.0f)));
			lineData.mStopY = (float) (lineData.mStartY + (mDrawTiltLineLength * Math.cos(((middle - 90) * Math.PI) / 180.0f)));

		} else if (middle > 180 && middle < 270) {//第三象限左上
			lineData.mStartX = (float) (mWidth / 2) - (float) (mLineOffset * (Math.cos(((middle - 180) * Math.PI) / 180.0f)));
			lineData.mStartY = (float) (mHeight / 2) - (float) (mLineOffset * (Math.sin(((middle - 180) * Math.PI) / 180.0f))) - extendLength;
			lineData.mDirection = DrawLineData.DIRECTION_LEFT_UP;
			lineData.mStopX = (float) (lineData.mStartX - (mDrawTiltLineLength * Math.cos(((middle - 180) * Math.PI) / 180.0f)));
			lineData.mStopY = (float) (lineData.mStartY - (mDrawTiltLineLength * Math.sin(((middle - 180) * Math.PI) / 180.0f)));

		} else if (middle > 270 && middle < 360) {//第四象限右上
			lineData.mStartX = (float) (mWidth / 2) + (float) (mLineOffset * Math.sin(((middle - 270) * Math.PI) / 180.0f));
			lineData.mStartY = (float) (mHeight / 2) - (float) (mLineOffset * Math.cos(((middle - 270) * Math.PI) / 180.0f)) - extendLength;
			lineData.mDirection = DrawLineData.DIRECTION_RIGHT_UP;
			lineData.mStopX = (float) (lineData.mStartX + (mDrawTiltLineLength * Math.sin(((middle - 270) * Math.PI) / 180.0f)));
			lineData.mStopY = (float) (lineData.mStartY - (mDrawTiltLineLength * Math.cos(((middle - 270) * Math.PI) / 180.0f)));

		} else if (middle == 90) {//正下方
			lineData.mStartX = mWidth / 2;
			lineData.mStartY = mHeight / 2 + mLineOffset + extendLength;
			lineData.mDirection = DrawLineData.DIRECTION_RIGHT_DOWN;
			lineData.mStopX = lineData.mStartX;
			lineData.mStopY = lineData.mStartY + mDrawTiltLineLength;

		} else if (middle == 180) {//正左方
			lineData.mStartX = (mWidth / 2) - mLineOffset;
			lineData.mStartY = mHeight / 2;
			lineData.mDirection = DrawLineData.DIRECTION_LEFT_DOWN;
			lineData.mStopX = lineData.mStartX - mDrawTiltLineLength;
			lineData.mStopY = lineData.mStartY;

		} else if (middle == 270) {//正上方
			lineData.mStartX = mWidth / 2;
			lineData.mStartY = (mHeight / 2) - mLineOffset - extendLength;
			lineData.mDirection = DrawLineData.DIRECTION_LEFT_UP;
			lineData.mStopX = lineData.mStartX;
			lineData.mStopY = lineData.mStartY - mDrawTiltLineLength;

		} else if (middle == 360 || middle == 0) {//正右方
			lineData.mStartX = (mWidth / 2) + mLineOffset;
			lineData.mStartY = mHeight / 2;
			lineData.mDirection = DrawLineData.DIRECTION_RIGHT_UP;
			lineData.mStopX = lineData.mStartX + mDrawTiltLineLength;
			lineData.mStopY = lineData.mStartY;
		}
		return lineData;
	}

	/**
	 * An exception is thrown only when there are fewer colors than values. The label array is
	 * indexed alongside the values and is not length-checked.
	 */
	public void setDataAndColors(float[] data, int[] colors, String[] categorys) throws Exception {
		if (colors.length < data.length) {
			throw new Exception("colors' size must be equal with datas' size");
		} else {
			float total = 0.0f;
			mDrawAngles = new float[data.length];
			mDraw_COLORS = colors;
			mCategorys = categorys;
			int maxLength = 0;
			// The longest label by character count sets the text width used for the ring inset. On
			// a tie the first one wins because the comparison is strict.
			for (int i = 0; i < categorys.length; i++) {
				if (maxLength < categorys[i].length()) {
					mMaxIndex = i;
					maxLength = categorys[i].length();
				}
			}

			Rect bounds = new Rect();
			mTextPaint.setTextSize(mCategorySize);
			mTextPaint.getTextBounds(categorys[mMaxIndex], 0, categorys[mMaxIndex].length(), bounds);
			mTextWidth = bounds.width();

			// If layout has already run, the rect and label offset are redone for the new text
			// width. Otherwise the pre-draw listener computes them.
			if (mWidth != 0 && mHeight != 0) {
				rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mWidth
						- (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth), mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth));
				mLineOffset = (3 * (mWidth - 2.0f * (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + mRingWidth)) / 7;
			}

			for (int i = 0; i < data.length; i++) {
				total += data[i];
			}
			// Every slice but the last is its value's share of 360 degrees.
			for (int i = 0; i < mDrawAngles.length - 1; i++) {
				mDrawAngles[i] = 360 * data[i] / total;
			}

			// angle sums the other slices. The last slice takes what remains. Example:
			// data {1, 2, 4} gives 51.43, 102.86 and 360 − 154.29 = 205.71.
			float angle = 0;

			for (int i = 0; i < mDrawAngles.length - 1; i++) {
				angle += mDrawAngles[i];
			}
			mDrawAngles[mDrawAngles.length - 1] = 360 - angle;

			// Each call starts a new thread that replaces any running one and resets the angle to 0.
			startAnim();
		}
	}

	/**
	 * Each call makes the new thread the current one, and the loop of the old thread then stops.
	 */
	public void startAnim() {
		if (mDrawAngles != null) {
			mAnimThread = new DrawAnimThread();
			mAnimThread.start();
		}
	}

	/**
	 * Runs off the UI thread and talks to the view only through postInvalidate and the volatile
	 * fields.
	 */
	class DrawAnimThread extends Thread {
		@Override
		public void run() {
			mCurAnimAngle = 0;
			// The loop stops once 360 is reached or once startAnim has replaced this thread.
			while (mAnimThread == this && mCurAnimAngle < 360) {
				try {
					// Until onPreDraw creates rect, the thread sleeps without advancing, so no
					// progress is lost before layout.
					if (rect != null) {
						postInvalidate();
						mCurAnimAngle++;
					}
					// Integer division: the default 2000 ms gives 5 ms per degree, so 360 steps
					// take about 1.8 s plus scheduling delay.
					sleep(mAnimTime / 360);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setAnimTime(int time) {
		// Longer times are capped at the 2000 ms default, and shorter ones speed the animation up.
		this.mAnimTime = Math.min(DEFULT_ANIMTIME, time);
	}

	/**
	 * This remeasures the longest label at the new size and refits the ring around it. Categories
	 * must already be set.
	 */
	public void setmCategorySize(int mCategorySize) {
		this.mCategorySize = mCategorySize;
		Rect bounds = new Rect();
		mTextPaint.setTextSize(this.mCategorySize);
		mTextPaint.getTextBounds(mCategorys[mMaxIndex], 0, mCategorys[mMaxIndex].length(), bounds);
		mTextWidth = bounds.width();

		if (mWidth != 0 && mHeight != 0) {
			rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mWidth
					- (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth), mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth));
			mLineOffset = (3 * (mWidth - 2.0f * (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + mRingWidth)) / 7;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches are hit-tested against the ring center kept from the pre-draw pass.
		Double angle = getAngle(event.getX(), event.getY());
		Double distance = getDistance(event.getX(), event.getY());
		int regionNum = getReginNum(angle, distance);
		// -1 (outside the band) is ignored and -2 (inside the hole) clears the selection. Only a
		// slice index notifies the listener and selects that slice.
		if (mPieOnClickListener != null && regionNum != -1) {
			if (regionNum != -2) {
				mPieOnClickListener.onClicked(mCategorys[regionNum]);
				mSelRegion = regionNum;
				invalidate();
			} else {
				mSelRegion = -1;
				invalidate();
			}
		}
		// The base handling decides whether the event counts as consumed.
		return super.onTouchEvent(event);
	}

	/**
	 * Returns -1 when the touch is beyond the ring, -2 inside the inner hole, otherwise the slice
	 * index.
	 */
	private int getReginNum(Double angle, Double distance) {
		int regionNum = -1;
		// The outer limit reaches past the rect radius by two thirds of the ring width in integer
		// math. For a width of 52 that is 34 pixels.
		if (distance <= rect.width() / 2.0 + mRingWidth * 2 / 3 && distance <= rect.height() / 2 + mRingWidth * 2 / 3) {//监控范围超出气泡带2/3线宽
			if (distance > rect.width() / 2 - mRingWidth && distance > rect.height() / 2 - mRingWidth) {//点击位置在气泡带内
				// 依次减去各段角度，得到点击所在的段
				while (angle > 0 && mDrawAngles != null && regionNum < mDrawAngles.length) {
					// Slice angles are subtracted in order until the remainder is no longer
					// positive. With angles {51.43, 102.86, 205.71} and a touch at 120 degrees,
					// the remainder after slice 0 is 68.57, then it turns negative at slice 1,
					// giving 1.
					regionNum++;
					angle -= mDrawAngles[regionNum];
				}
			} else {
				regionNum = -2;
			}
		}
		return regionNum;
	}

	/**
	 * Euclidean distance from the view center.
	 */
	private Double getDistance(float eventX, float eventY) {
		return Math.sqrt(Math.pow(eventY - mOy, 2) + Math.pow(eventX - mOx, 2));
	}

	/**
	 * Returns clockwise degrees from 3 o'clock in [0, 360), matching drawArc. Each quadrant takes
	 * the arctangent of the ratio that grows from 0 to 90 within it, then adds that quadrant's
	 * base angle.
	 */
	private Double getAngle(float eventX, float eventY) {
		Double angle = 0.0;
		if (eventX > mOx && eventY > mOy) {//第一象限
			angle = Math.atan((eventY - mOy) / (eventX - mOx)) * 180 / Math.PI;
		} else if (eventX < mOx && eventY > mOy) {//第二象限
			angle = Math.atan((mOx - eventX) / (eventY - mOy)) * 180 / Math.PI + 90;
		} else if (eventX < mOx && eventY < mOy) {//第三象限
			angle = Math.atan((mOy - eventY) / (mOx - eventX)) * 180 / Math.PI + 180;
		} else if (eventX > mOx && eventY < mOy) {//第四象限
			angle = Math.atan((eventX - mOx) / (mOy - eventY)) * 180 / Math.PI + 270;
		} else if (eventX == mOx && eventY > mOy) {
			angle = 90.0;
		} else if (eventY == mOy && eventX < mOx) {
			angle = 180.0;
		} else if (eventX == mOx && eventY < mOy) {
			angle = 270.0;
		} else if (eventY == mOy && eventX > mOx) {
			angle = 0.0;
		}
		return angle;
	}

	/**
	 * A per-label result of getLineData: the tilted segment's endpoints and the side the
	 * horizontal leader and text extend to.
	 */
	class DrawLineData {

		public static final int DIRECTION_RIGHT_DOWN = 1;
		public static final int DIRECTION_LEFT_DOWN = 2;
		public static final int DIRECTION_LEFT_UP = 3;
		public static final int DIRECTION_RIGHT_UP = 4;

		public float mStartX;//直线起点X坐标
		public float mStartY;//直线起点Y坐标
		public float mStopX;//直线终点X坐标
		public float mStopY;//直线终点Y坐标
		/**
		 * Holds one of the four DIRECTION constants, which drawLines switches on.
		 */
		public int mDirection;//象限
	}
}
