/*
 * Draws a ring chart whose slices grow clockwise in an animation, with a text label outside each
 * slice and an optional leader line to it, and turns touches on the ring into a selected slice.
 * setDataAndColors turns the values into slice angles, measures the longest label to size the
 * margins, and starts a DrawAnimThread. That thread raises mCurAnimAngle from 0 to 360 and posts a
 * redraw after each step. onDraw then draws the arcs up to that angle, followed by every label.
 * The geometry (center, oval, leader line radius) needs the view size, so a one-shot pre-draw
 * listener computes it. Touches are turned into an angle and a distance from the center, matched
 * to a slice, stored in mSelRegion and reported to the listener.
 */
package com.example.integral.view;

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

/*
    环状，较为美观

 */

public class AnimRingTypeView extends View {
    /**
     * Degrees of the ring revealed so far, from 0 up to 360. The animation thread writes it and
     * drawArcs on the UI thread reads it, so it is volatile so that each thread sees the latest
     * value.
     */
    private volatile int mCurAnimAngle = 0;
    /**
     * The current animation thread. A running thread that finds it is no longer this reference
     * stops at its next check.
     */
    private DrawAnimThread mAnimThread;
    private Paint mRingPaint;

    private Paint mTextPaint;
    private int[] mDraw_COLORS;


    /**
     * Oval that the arcs are drawn on. It stays null until the first pre-draw, and the animation
     * does not advance while it is null. drawArcs reshapes it for each slice, and getReginNum
     * reads its size for hit testing.
     */
    private volatile RectF rect = null;
    private String[] mCategorys;

    /**
     * Sweep of each slice in degrees, in data order. setDataAndColors fills it so that the entries
     * sum to 360.
     */
    private float[] mDrawAngles;

    private final int DEFULT_ANIMTIME = 2000;
    /**
     * Total animation time in ms. It is split into 360 integer-ms sleeps, so 2000 gives 5 ms per
     * degree.
     */
    private int mAnimTime = 2000;

    private int mWidth= 0, mHeight = 0;
    /**
     * Distance from the center at which each leader line starts.
     */
    private float mLineOffset = 0;
    private float mDrawTiltLineLength = 0;
    private float mDrawHorizontalLineLength = 0;
    private int mCategorySize = 0;
    private int mTextWidth = 0;
    private int mMaxIndex = 0;  //最长字符串索引
    /**
     * Stroke width of unselected slices. The touch hit band in getReginNum also uses it.
     */
    private int mRingWidth = 90;
    /**
     * Extra pixels added on each side of the oval in drawArcs. getLineData also uses it to push
     * leader line starts down in the lower half and up in the upper half.
     */
    private int extendLength = 0;
    private int mRingClickedWidth = 100;
    private float mOx = 0;
    private float mOy = 0;

    /**
     * Gap in degrees left blank at the end of each slice.
     */
    private float marginAngle = 2;
    /**
     * When false, only the label texts are drawn, without leader or horizontal lines.
     */
    private boolean needDrawLine = false;

    private PieOnClickListener mPieOnClickListener;
    /**
     * Index of the highlighted slice, or -1 for none.
     */
    private int mSelRegion = -1;

    public int getExtendLength() {
        return extendLength;
    }

    public void setExtendLength(int extendLength) {
        this.extendLength = extendLength;
        invalidate();
    }

    public void setmRingWidth(int mRingWidth) {
        this.mRingWidth = mRingWidth;
        invalidate();
    }

    public void setmRingClickedWidth(int mRingClickedWidth) {
        this.mRingClickedWidth = mRingClickedWidth;
        invalidate();
    }

    public int getmSelRegion() {
        return mSelRegion;
    }

    public void setmSelRegion(int mSelRegion) {
        // Does not redraw, so the change shows on the next draw.
        this.mSelRegion = mSelRegion;
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setMarginAngle(float marginAngle) {
        // Takes effect on the next draw.
        this.marginAngle = marginAngle;
    }

    /**
     * Receives the label of the slice that was touched.
     */
    public interface PieOnClickListener {
        void onClicked(String category);
    }

    public void setPieOnClickListener(PieOnClickListener pieOnClickListener) {
        this.mPieOnClickListener = pieOnClickListener;
    }


    public AnimRingTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimRingTypeView(Context context, LinearLayout.LayoutParams layoutParams) {
        super(context);
        this.setLayoutParams(layoutParams);
        init();
    }

    /**
     * Sets up the paints and registers a pre-draw listener that sizes the geometry once, when the
     * view's size is first known.
     */
    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setAntiAlias(true);

        mRingPaint = new Paint();
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStrokeWidth(mRingWidth);

        // getWidth/getHeight are only meaningful after layout, so the geometry is computed just
        // before the first draw, and the listener then removes itself.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rect = new RectF();
                mWidth = getWidth();
                mHeight = getHeight();

                mOx = mWidth / 2;
                mOy = mHeight / 2;

                // Lengths not set through the setters default to 1/16 of the width, e.g. 50 px
                // each for an 800 px wide view.
                if (mDrawTiltLineLength == 0) {
                    mDrawTiltLineLength = mWidth / 16;
                }
                if (mDrawHorizontalLineLength == 0) {
                    mDrawHorizontalLineLength = mWidth / 16;
                }
                // Example: width 800, both line lengths 50, text width 100, ring 90. The inset is
                // 200, giving (800 - 400 + 90) * 3 / 7 = 210. The oval radius is 200 and the
                // stroke spans 155 to 245, so the lines start inside the ring band.
                mLineOffset = 3.0f * (mWidth - 2.0f * (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + mRingWidth) / 7.0f;
                // The oval is inset on every side by tilt line + horizontal line + widest label,
                // which leaves room for the labels outside it.
                rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth,
                        mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth), mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth));

                getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this draw pass. Drawing resumes on the next invalidate,
                // such as those the animation thread posts.
                return false;
            }
        });
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setDataAndColors has supplied the labels.
        if (mCategorys != null) {
            drawArcs(canvas);
            drawLines(canvas);
        }
    }

    /**
     * Walks the slices clockwise from the positive x axis. Each slice is drawn for the smaller of
     * its own angle and what remains of the animated angle, and the walk stops once that budget is
     * used up. Example: angles {120, 240}, mCurAnimAngle 200, margin 2: slice 0 draws 118 degrees
     * from 0. 80 degrees remain, so slice 1 draws 78 degrees from 120.
     */
    private void drawArcs(Canvas canvas) {
        float start = 0;
        float drawAngle = mCurAnimAngle;
        if (mDrawAngles != null) {
            for (int i = 0; i < mDrawAngles.length; i++){
                mRingPaint.setColor(mDraw_COLORS[i]);
                float totalSweep = Math.min(mDrawAngles[i], drawAngle);
                float realSweep;

                // Trimming the margin off the sweep leaves a visible gap before the next slice.
                if(totalSweep > marginAngle) {
                    realSweep = totalSweep - marginAngle;
                } else {
                    //这里是处理无法绘制 这么小的角度
                    float tmpMarginAngle = marginAngle - 1;
                    // A sweep no larger than the margin keeps a reduced gap, lowered in whole
                    // degrees until it is no more than the sweep. With margin 2: a sweep of 2 or
                    // 1.5 keeps gap 1, giving 1 or 0.5. A sweep of 0.5 drops the gap to 0, giving
                    // 0.5. A sweep of 0 gives 0.
                    while(totalSweep < tmpMarginAngle) {
                        tmpMarginAngle = tmpMarginAngle - 1;
                    }
                    realSweep =  totalSweep - tmpMarginAngle;
                }

                // An unselected slice uses the base oval widened by extendLength on each side.
                if(mSelRegion != i) {
                    mRingPaint.setStrokeWidth(mRingWidth);
                    rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth - extendLength,
                            mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth - extendLength,
                            mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + extendLength,
                            mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + extendLength);
                } else {
                    // The stroke is centered on the oval. Growing the oval by half the extra width
                    // keeps the inner edge where unselected slices have it, so all extra thickness
                    // goes outward. Example: 90 and 100: the oval grows 5 px per side, and the
                    // outer edge moves out 10 px.
                    mRingPaint.setStrokeWidth(mRingClickedWidth);
                    rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth - (mRingClickedWidth - mRingWidth) / 2 - extendLength,
                            mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth - (mRingClickedWidth - mRingWidth) / 2 - extendLength,
                            mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + (mRingClickedWidth - mRingWidth) / 2 + extendLength,
                            mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + (mRingClickedWidth - mRingWidth) / 2 +extendLength);
                }
                // useCenter false draws only the stroked arc, with no wedge to the center.
                canvas.drawArc(rect, start, realSweep, false, mRingPaint);
                // The start advances by the full sweep rather than the drawn one, so each gap sits
                // at the end of its slice.
                drawAngle -= totalSweep;
                start += totalSweep;

                // Slices past the animated angle are not drawn yet.
                if(drawAngle<= 0) {
                    return;
                }
            }
        }
    }

    public void setmDrawTiltLineLength(float mDrawTiltLineLength) {
        this.mDrawTiltLineLength = mDrawTiltLineLength;
        invalidate();
    }

    public void setmDrawHorizontalLineLength(float mDrawHorizontalLineLength) {
        this.mDrawHorizontalLineLength = mDrawHorizontalLineLength;
        invalidate();
    }

    /**
     * For each slice this draws, if enabled, a tilted line out from the slice's middle angle and a
     * horizontal segment. The label then goes past the end of the segment, on the side that
     * getLineData chose. Labels appear at once and do not follow the animation.
     */
    private void drawLines(Canvas canvas) {
        float totalAngel = 0;
        float startAngel = 0;
        DrawLineData lineData;
        // This local Rect hides the oval field and only receives text bounds.
        Rect rect = new Rect();
        mTextPaint.setTextSize(mCategorySize);

        for (int i = 0; i < mDrawAngles.length; i++) {
            mTextPaint.setColor(mDraw_COLORS[i]);

            startAngel = totalAngel;
            totalAngel += mDrawAngles[i];

            lineData = getLineData(startAngel, totalAngel);
            mTextPaint.getTextBounds(mCategorys[i], 0, mCategorys[i].length(), rect);
            if(needDrawLine) {
                canvas.drawLine(lineData.mStartX, lineData.mStartY, lineData.mStopX, lineData.mStopY, mTextPaint);
            }

            switch (lineData.mDirection) {
                case DrawLineData.DIRECTION_LEFT_DOWN:
                case DrawLineData.DIRECTION_LEFT_UP:
                    if(needDrawLine) {
                        canvas.drawLine(lineData.mStopX, lineData.mStopY, lineData.mStopX - mDrawHorizontalLineLength, lineData.mStopY, mTextPaint);
                    }
                    // Left-side labels end 3 px before the horizontal line: the text's measured
                    // width is subtracted. Adding half the text height to the baseline roughly
                    // centers the text on the line.
                    canvas.drawText(mCategorys[i], lineData.mStopX - mDrawHorizontalLineLength - rect.width() - 3, lineData.mStopY + rect.height() / 2, mTextPaint);
                    break;
                case DrawLineData.DIRECTION_RIGHT_DOWN:
                case DrawLineData.DIRECTION_RIGHT_UP:
                    if(needDrawLine) {
                        canvas.drawLine(lineData.mStopX, lineData.mStopY, lineData.mStopX + mDrawHorizontalLineLength, lineData.mStopY, mTextPaint);
                    }
                    canvas.drawText(mCategorys[i], lineData.mStopX + mDrawHorizontalLineLength + 3, lineData.mStopY + rect.height() / 2, mTextPaint);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Places the leader line for the slice's middle angle, using screen coordinates where y grows
     * downward, so 0 to 90 degrees is the lower right. The start lies mLineOffset from the center
     * and the stop mDrawTiltLineLength further in the same direction. The direction tells
     * drawLines which side the label goes on. Example: middle 45, center (400, 400), offset 210,
     * tilt 50: start is about (548.5, 548.5 + extendLength), and stop is about 35.4 further on
     * each axis.
     */
    private DrawLineData getLineData(float startAngle, float stopAngle) {
        DrawLineData lineData = new DrawLineData();
        float middleAngle = (stopAngle + startAngle) / 2;

        if (middleAngle > 0 && middleAngle < 90) {
            lineData.mStartX = (float) (mLineOffset * Math.cos(middleAngle * Math.PI / 180)) + mWidth / 2;
            lineData.mStartY = (float) (mLineOffset * Math.sin(middleAngle * Math.PI / 180)) + mHeight / 2 + extendLength;
            lineData.mDirection = DrawLineData.DIRECTION_RIGHT_DOWN;
            lineData.mStopX = (float) (mDrawTiltLineLength * Math.cos(middleAngle * Math.PI / 180) + lineData.mStartX);
            lineData.mStopY = lineData.mStartY + (float) (mDrawTiltLineLength * Math.sin(middleAngle * Math.PI / 180));
        } else if (middleAngle > 90 && middleAngle < 180) {
            lineData.mStartX = mWidth / 2 - (float) (mLineOffset * Math.sin((middleAngle - 90) * Math.PI / 180));
            lineData.mStartY = (float) (mLineOffset * Math.cos((middleAngle - 90) * Math.PI / 180)) + mHeight / 2 + extendLength;
            lineData.mDirection = DrawLineData.DIRECTION_LEFT_DOWN;
            lineData.mStopX = lineData.mStartX - (float) (mDrawTiltLineLength * Math.sin((middleAngle - 90) * Math.PI / 180));
            lineData.mStopY = lineData.mStartY + (float) (mDrawTiltLineLength * Math.cos((middleAngle - 90) * Math.PI / 180));
        } else if (middleAngle > 180 && middleAngle < 270) {
            lineData.mStartX = mWidth / 2 - (float) (mLineOffset * Math.cos((middleAngle - 180) * Math.PI / 180));
            lineData.mStartY = mHeight / 2 - (float) (mLineOffset * Math.sin((middleAngle - 180) * Math.PI / 180)) - extendLength;
            lineData.mDirection = DrawLineData.DIRECTION_LEFT_UP;
            lineData.mStopX = lineData.mStartX - (float) (mDrawTiltLineLength * Math.cos((middleAngle - 180) * Math.PI / 180));
            lineData.mStopY = lineData.mStartY - (float) (mDrawTiltLineLength * Math.sin((middleAngle - 180) * Math.PI / 180));
        } else if (middleAngle > 270 && middleAngle < 360) {
            lineData.mStartX = mWidth / 2 + (float) (mLineOffset * Math.sin((middleAngle - 270) * Math.PI / 180));
            lineData.mStartY = mHeight / 2 - (float) (mLineOffset * Math.cos((middleAngle - 270) * Math.PI / 180)) - extendLength;
            lineData.mDirection = DrawLineData.DIRECTION_RIGHT_UP;
            lineData.mStopX = lineData.mStartX + (float) (mDrawTiltLineLength * Math.sin((middleAngle - 270) * Math.PI / 180));
            lineData.mStopY = lineData.mStartY - (float) (mDrawTiltLineLength * Math.cos((middleAngle - 270) * Math.PI / 180));
        } else if(middleAngle == 90) {
            lineData.mStartX = mWidth / 2;
            lineData.mStartY = mHeight / 2 + mLineOffset + extendLength;
            lineData.mDirection = DrawLineData.DIRECTION_RIGHT_DOWN;
            lineData.mStopX = lineData.mStartX;
            lineData.mStopY = lineData.mStartY + mDrawTiltLineLength;
        } else if(middleAngle == 180) {
            lineData.mStartX = mWidth / 2 - mLineOffset;
            lineData.mStartY = mHeight / 2;
            lineData.mDirection = DrawLineData.DIRECTION_LEFT_DOWN;
            lineData.mStopX = lineData.mStartX - mDrawTiltLineLength;
            lineData.mStopY = lineData.mStartY;
        } else if(middleAngle == 270) {
            lineData.mStartX = mWidth / 2;
            lineData.mStartY = mHeight / 2 - mLineOffset - extendLength;
            lineData.mDirection = DrawLineData.DIRECTION_LEFT_UP;
            lineData.mStopX = lineData.mStartX;
            lineData.mStopY = lineData.mStartY - mDrawTiltLineLength;
        } else if(middleAngle == 360 || middleAngle == 0) {
            lineData.mStartX = mWidth / 2 + mLineOffset;
            lineData.mStartY = mHeight / 2;
            lineData.mDirection = DrawLineData.DIRECTION_RIGHT_UP;
            lineData.mStopX = lineData.mStartX + mDrawTiltLineLength;
            lineData.mStopY = lineData.mStartY;
        }
        return lineData;
    }

    /**
     * Throws if there are fewer colors than values; extra colors are ignored. drawLines indexes
     * categorys by slice, so it needs at least as many entries as datas.
     */
    public void setDataAndColors(float[] datas, int[] colors, String[] categorys) throws Exception {
        if(colors.length < datas.length) {
            throw new Exception("colors' size must be equal with datas' size");
        }

        float total = 0;
        mDrawAngles = new float[datas.length];

        mDraw_COLORS = colors;

        this.mCategorys = categorys;

        int maxLength = 0;
        // Picks the label with the most characters (the first one on ties) as the widest. Its
        // measured pixel width then sets the margins.
        for(int i = 0; i < categorys.length; i++) {
            if(maxLength < categorys[i].length()) {
                this.mMaxIndex = i;
                maxLength = categorys[i].length();
            }
        }
        Rect rect = new Rect();
        mTextPaint.setTextSize(mCategorySize);
        mTextPaint.getTextBounds(categorys[mMaxIndex], 0, categorys[mMaxIndex].length(), rect);
        mTextWidth = rect.width();

        // Once the view has been sized, the oval and the line offset are recomputed for the new
        // text width. Before that, the pre-draw listener computes them.
        if(mWidth != 0 && mHeight != 0) {
            this.rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth,
                    mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth), mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth));
            mLineOffset = 3.0f * (mWidth - 2.0f * (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + mRingWidth) / 7.0f;
        }
        for (int i = 0; i < datas.length; i++) {
            total += datas[i];
        }
        // Example: datas {1, 2, 3}: total 6 gives 60 and 120, and the last slice gets 180.
        for (int i = 0; i < mDrawAngles.length - 1; i++) {
            mDrawAngles[i] =  datas[i] * 360 / total;
        }
        float totalAngle = 0;
        for(int i = 0; i < mDrawAngles.length - 1; i++) {
            totalAngle += mDrawAngles[i];
        }

        // The last slice gets 360 minus the sum of the others.
        mDrawAngles[mDrawAngles.length - 1] = 360 - totalAngle;
        // Every data change replays the grow animation from 0.
        startAnim();
    }

    /**
     * Each call starts a new thread, which resets mCurAnimAngle to 0; the one before stops.
     */
    public synchronized void startAnim() {
        // Has no effect until data has been set.
        if(mDrawAngles != null) {
            mAnimThread = new DrawAnimThread();
            mAnimThread.start();
        }
    }

    public void setAnimTime(int animTime) {
        // Values above 2000 are capped. Below 360 the per-step sleep rounds down to 0 ms.
        this.mAnimTime = Math.min(DEFULT_ANIMTIME, animTime);
    }

    /**
     * Reads mCategorys, so setDataAndColors must have been called first. Changing the font size
     * changes the label width and therefore the margins and the oval.
     */
    public void setmCategorySize(int mCategorySize) {
        this.mCategorySize = mCategorySize;
        Rect rect = new Rect();
        mTextPaint.setTextSize(mCategorySize);
        mTextPaint.getTextBounds(mCategorys[mMaxIndex], 0, mCategorys[mMaxIndex].length(), rect);
        mTextWidth = rect.width();

        if(mWidth != 0 && mHeight != 0) {
            this.rect.set(mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth, mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth,
                    mWidth - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth), mHeight - (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth));
            mLineOffset = 3.0f * (mWidth - 2.0f * (mDrawTiltLineLength + mDrawHorizontalLineLength + mTextWidth) + mRingWidth) / 7.0f;
        }
        invalidate();
    }

    /*
     Computes the angle and distance of the touch point from the centre and selects the matching ring region.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            Double angle = getAngle(event.getX(), event.getY());
            Double distance = getDistance(event.getX(), event.getY());

            // Returns -1 outside the ring's outer hit radius, -2 inside its hole, or otherwise the
            // slice index.
            int regionNum = getReginNum(angle, distance);
            // Without a listener, touches do not change the selection. A -1 result leaves the
            // current selection as it is.
            if (mPieOnClickListener != null && regionNum != -1) {
                if(regionNum != -2) {
                    mPieOnClickListener.onClicked(mCategorys[regionNum]);
                    mSelRegion = regionNum;
                    this.invalidate();
                } else {
                    // A touch in the hole clears the highlight.
                    mSelRegion = -1;
                    this.invalidate();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The handling above runs for each touch event delivered here, whatever its action.
        return super.onTouchEvent(event);
    }

    /**
     * The hit band uses the current oval, which holds the shape drawArcs last set. Example: width
     * 400, ring 90 (90 * 2 / 3 = 60 in integer math): a hit needs 110 < distance <= 260. Slice
     * angles are then subtracted until the angle drops to 0 or below, e.g. {60, 120, 180} at 100
     * degrees gives index 1. An angle of exactly 0 leaves -1.
     */
    private int getReginNum(Double angle, Double distance) {
        int regionNum = -1;
        if (distance <= rect.width() / 2 + mRingWidth * 2 / 3
                && distance <= rect.height() / 2 + mRingWidth * 2 / 3) {
            if (distance > rect.width() / 2 - mRingWidth
                    && distance > rect.height() / 2 - mRingWidth) {
                while (angle > 0 && regionNum < mDrawAngles.length) {
                    regionNum++;
                    angle -= mDrawAngles[regionNum];
                }
            } else {
                regionNum = -2;
            }
        }
        return regionNum;
    }

    private Double getDistance(float x, float y) {
        return Math.sqrt(Math.pow(y - mOy, 2) + Math.pow(x - mOx, 2));
    }

    /**
     * Returns the clockwise angle in degrees from the positive x axis, in [0, 360), matching
     * drawArc. Each quadrant takes atan of the ratio that measures from its first edge. Example: a
     * touch 10 px left of and 10 px below the center gives atan(1) = 45, plus 90, which is 135.
     * The center itself gives 0.
     */
    private Double getAngle(float x, float y) {
        Double angle = 0.0;

        if (x > mOx && y > mOy) {
            angle = Math.atan((y - mOy) / (x - mOx)) * 180 / Math.PI;
        } else if (x < mOx && y > mOy) {
            angle = Math.atan((mOx - x) / (y - mOy)) * 180 / Math.PI + 90;
        } else if (x < mOx && y < mOy) {
            angle = Math.atan((mOy - y) / (mOx - x)) * 180 / Math.PI + 180;
        } else if (x > mOx && y < mOy) {
            angle = Math.atan((x - mOx) / (mOy - y)) * 180 / Math.PI + 270;
        } else if (x == mOx && y > mOy) {
            angle = 90.0;
        } else if (y == mOy && x < mOx) {
            angle = 180.0;
        } else if (x == mOx && y < mOy) {
            angle = 270.0;
        } else if (y == mOy && x > mOx) {
            angle = 0.0;
        }

        return angle;
    }

    /**
     * Animates one full ring in 360 one-degree steps.
     */
    class DrawAnimThread extends Thread {

        @Override
        public void run() {
            // Holding the same lock as the synchronized startAnim means only the most recently
            // started thread resets the angle.
            synchronized (AnimRingTypeView.this) {
                if (mAnimThread != this) {
                    return;
                }
                mCurAnimAngle = 0;
            }

            // The angle only advances once the oval exists, so before the first pre-draw the
            // thread just polls at each sleep. postInvalidate is used because this runs off the UI
            // thread.
            while(mCurAnimAngle < 360) {
                try {
                    synchronized (AnimRingTypeView.this) {
                        if (mAnimThread != this) {
                            return;
                        }
                        if(rect != null) {
                            postInvalidate();
                            mCurAnimAngle++;
                        }
                    }
                    // An interrupt is logged and the loop carries on.
                    sleep(mAnimTime / 360);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Result holder for getLineData. The LEFT directions put the label left of the line end and
     * the RIGHT directions put it to the right. drawLines treats UP and DOWN alike.
     */
    class DrawLineData {
        public static final int DIRECTION_RIGHT_UP = 4;
        public static final int DIRECTION_RIGHT_DOWN = 1;
        public static final int DIRECTION_LEFT_DOWN = 2;
        public static final int DIRECTION_LEFT_UP = 3;

        public float mStartX = 0;
        public float mStartY = 0;
        public float mStopX = 0;
        public float mStopY = 0;
        public int mDirection;
    }
}
