/*
 * Paints the month calendar behind the events: a week-number column on the left and a 7-by-6 grid
 * of day cells. Each cell gets a day number, a Chinese day label and a marker bitmap when it has
 * an affair, with highlights for today, the selected cell and a selected week row. Layout is read
 * from static fields of MonthEventTimeView, and onDraw writes the grid height and row height back
 * to them. Selection state and per-day data are static and shared by every instance; `chinaDay`
 * and `monthAffair` must be assigned before the first draw because their lengths are read.
 */
package com.nd.erp.schedule.view.tm.month;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.nd.erp.schedule.R;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.sdk.ui.TMBackgroundView;
import nd.erp.sdk.util.BaseHelper;

public class MonthBackgroundView extends TMBackgroundView {
	private Context mContext;
	/**
	 * Width of the last drawn view, updated on each draw; it bounds the loop in moveLines.
	 */
	public static int bgwidth = 0;
    // 中文日期
    public static String[] chinaDay;
	//是否将横竖线隐藏
	public static boolean isHideLines =false ;
	
	public View view;
	public int offsize = 0;
    //判断该天是否有事务
	public static int[] monthAffair;
	/**
	 * Day of the month drawn in blue as today; -1 matches no day.
	 */
	public static int toDayIndex = -1;
	/**
	 * Grid row (0 to 5) covered by the translucent week highlight; -1 means none.
	 */
	public static int checkWeek = -1;
	public int Blue = Color.rgb(88, 158, 220);
	public int Green =Color.argb(50, 189, 247, 197);
	public int LGreen = Color.argb(100, 189, 247, 197);
	Bitmap greenpoint;
	
	/**
	 * Cell index 0 to 41 of the selected day; -1 selects none.
	 */
	private static int checkIndex = -1;

	public MonthBackgroundView(Context context) {
		super(context);
		init(context);
	}

	public MonthBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MonthBackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void init(final Context _context) {
		mContext = _context;
		initControl();
		view = (View) this;
		greenpoint = getRes();
		// Begin hour comes from the current user's config, defaulting to 0 when unset.
		int beginHour = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("beginHour", 0);
		setBeginHourString(beginHour);
	}
	
	public Bitmap getRes() {
		Resources res = getResources();
		return BitmapFactory.decodeResource(res, R.drawable.erp_tm_greenpoint_indicator);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		bgwidth = width;
		float wholeheight = this.getHeight();
		// Integer arithmetic: a width of 800 gives 700, and the grid uses the smaller of this and
		// the view height.
		float quarheight = width*7/8;
		float height = 0;
		if (quarheight > wholeheight) {
			height = wholeheight;
		} else {
			height = quarheight;
		}
		float dashLineStartPosition = (height / 12);
		float LineHeight = height /6;
		// These values are published before anything below reads dayHeight, so the selection
		// rectangle and week overlay use this draw's row height.
		MonthEventTimeView.dayHeight = height / 6;
		MonthEventTimeView.viewHeight = wholeheight;
		MonthEventTimeView.actHeight = height;
		int goffx = (int)(MonthEventTimeView.dayWidth/15);
		int tmpoff = (int)(wholeheight-height);
		// Example: a view 900 high with a grid of 700 leaves 200, which is at least 1.5 rows of
		// 116.7, so isAddRecent becomes true.
		if (tmpoff>=MonthEventTimeView.dayHeight*1.5) {
			MonthEventTimeView.isAddRecent = true;
		} else {
			MonthEventTimeView.isAddRecent = false;
		}
		Paint curPaint = new Paint();
		curPaint.setAntiAlias(true);
		curPaint.setColor(Green);
		// The green band starts at the sixth day column and runs screenwidth to the right, over
		// the full grid height.
		canvas.drawRect(MonthEventTimeView.splitWidth + MonthEventTimeView.dayWidth * 5, 0,
				MonthEventTimeView.splitWidth + MonthEventTimeView.dayWidth * 5+ MonthEventTimeView.screenwidth
				, 0 +height , curPaint);
		
		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(BaseHelper.dip2px(mContext, 1));
		
		linePaint.setColor(0xFFd2dfea);
		Paint textPaint = new Paint();
		textPaint.setColor(Blue);
		textPaint.setAntiAlias(true);
		int textSize = (int) (BaseHelper.dip2px(mContext, 20));
		textPaint.setTextSize(textSize);
		Paint chinatextPaint = new Paint();
		chinatextPaint.setAntiAlias(true);
		chinatextPaint.setColor(Color.argb(150, 0, 0, 0));
		int chinatextSize = (int) (BaseHelper.dip2px(mContext, 10));
		chinatextPaint.setTextSize(chinatextSize);
		
		//画时间栏背景
		Paint bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setColor(getResources().getColor(R.color.timescale_timebg));
		canvas.drawRect(new Rect(0, 0, (int)MonthEventTimeView.splitWidth, (int)height), bgPaint);
		//画分割线
		Paint splitPaint = new Paint();
		splitPaint.setColor(getResources().getColor(R.color.timescale_splitline));
		canvas.drawLine(MonthEventTimeView.splitWidth, 0, MonthEventTimeView.splitWidth, height, splitPaint);

		// Hiding lines skips every vertical day separator, but the horizontal row lines below are
		// still drawn.
		for (int i = 0; i < 7; i++) {
            if (isHideLines) {
                break;
            }
			canvas.drawLine(MonthEventTimeView.splitWidth + MonthEventTimeView.dayWidth * (i + 1), 0,
					MonthEventTimeView.splitWidth + (MonthEventTimeView.screenwidth-MonthEventTimeView.splitWidth) / 7 * (i + 1), height, linePaint);
		}
		float tempHeight = 0.0f;
		// Each row shows week number beginWeek+i, centred in the split column; one-digit numbers
		// are shifted half a text size left. The baseline sits a third of the text size below the
		// row's middle.
		for (int i = 0; i < 6; i++) {
			int tmpint = MonthEventTimeView.beginWeek + i;
			int tempPositionX = 0;
			float x;
			if (tmpint < 10) {
				tempPositionX = textSize / 2;
				x = (MonthEventTimeView.splitWidth / 2) - tempPositionX;
			} else {
				x = (MonthEventTimeView.splitWidth - textSize) / 2;
			}

			float tempDashPosition = dashLineStartPosition + LineHeight * i;
			float y = tempDashPosition + textSize / 3;
			canvas.drawText("" + tmpint, x, y, textPaint);
			tempHeight = LineHeight * (i + 1);
			canvas.drawLine(0, tempHeight, width, tempHeight, linePaint);
		}
	 
		boolean boflag = false;
		// Column of day 1 in the grid: startDay 1 gives 0, startDay 0 gives 6.
		int start = (MonthEventTimeView.startDay + 6) % 7;
		for (int i = 0; i < 42; i++) {
			// Day of the month for this cell; with start 3, cell 3 holds day 1.
			int tmpint = i - start + 1;
			int xJump = i%7;
			float offsizeX = (MonthEventTimeView.dayWidth * xJump); 
			int yJump = i/7;
			boflag = false;
			// The selected cell is filled with textPaint while it is still blue, before its colour
			// is reset for the number.
			if (i==checkIndex()) {
				boflag = true;
				textPaint.setColor(Blue);
				canvas.drawRect(MonthEventTimeView.splitWidth+offsizeX,LineHeight*yJump,MonthEventTimeView.splitWidth+offsizeX+ MonthEventTimeView.dayWidth
						,LineHeight*yJump + MonthEventTimeView.dayHeight,textPaint);
			} else {
				textPaint.setColor(0xFF000000);
			}
			
			
			// Only cells holding days 1 to curDays are labelled; with start 3 and 30 days these
			// are cells 3 to 32.
			if (i >= start
					&& i <= MonthEventTimeView.curDays + start - 1) {
				int tempPositionX = 0;
				float x;
				if (tmpint < 10) {
					tempPositionX = textSize / 2;
					
					x = (MonthEventTimeView.dayWidth - tempPositionX) /2;
				} else {
					tempPositionX = textSize / 2 + (int)BaseHelper.dip2px(mContext,2);
					x = MonthEventTimeView.dayWidth / 2 - tempPositionX;
				}
				x =MonthEventTimeView.splitWidth + offsizeX + x;
				float y =  yJump * LineHeight
						+ dashLineStartPosition + textSize / 3 ;
				//高亮今天 
				if (tmpint==toDayIndex) {
					textPaint.setColor(0xff0000ff);
				} else {
					textPaint.setColor(0xFF000000);
				}
				if (boflag) {
					textPaint.setColor(0xffffffff);
				}
				String drawText = "" + tmpint;
				canvas.drawText(drawText,x,y-(int)BaseHelper.dip2px(mContext, 3), textPaint);
				
				// chinaDay is indexed by day minus one; days beyond its length get no label.
				if (chinaDay.length > tmpint - 1) {
					drawText = chinaDay[tmpint - 1];
					chinatextPaint.setColor(Color.argb(150, 0, 0, 0));
					int add = 0;
					// These two labels are longer, so they are red and shifted left by half the
					// small text size.
					if (drawText.equals("周年庆") || drawText.equals("91狂欢")) {
					    chinatextPaint.setColor(getResources().getColor(R.color.calender_red));
					    add = chinatextSize/2;
					}   
					// Any label not starting with one of these four characters, and not the twentieth day, is drawn red.
					if (!drawText.startsWith("初") && !drawText.startsWith("十") && !drawText.startsWith("廿") && !drawText.startsWith("三") && !drawText.equals("二十")) {
					    chinatextPaint.setColor(getResources().getColor(R.color.calender_red));
					}
                    canvas.drawText(drawText,
							MonthEventTimeView.splitWidth + offsizeX
									+ (MonthEventTimeView.dayWidth / 2) - chinatextSize - add,
							chinatextSize + y, chinatextPaint);
				}
				float sx = MonthEventTimeView.splitWidth + offsizeX;
				float sy = LineHeight*yJump;
				int dayindex = i-start;
				int isaffair = 0;
				// Bit 0 of a day's entry marks an affair; indexes outside the array count as none.
				if (monthAffair.length > dayindex && dayindex > -1 && dayindex < monthAffair.length) {
					isaffair = monthAffair[dayindex] & 1;
				}
				if (isaffair!=0) {
					Path path1 = new Path();
					float line  = MonthEventTimeView.dayWidth/6;
					
					path1.moveTo(sx, sy);

					path1.lineTo(sx+line, sy);

					path1.lineTo(sx, sy+line);

					path1.close();
					curPaint.setColor(Color.rgb(105, 147, 19));

					// The marker is inset from the cell's top-left corner by one fifteenth of the
					// day width.
					canvas.drawBitmap(greenpoint, goffx+sx, goffx+sy, curPaint);
				}
			}
		}
		// Drawn last so the translucent row lies over numbers, labels and markers.
		if (checkWeek!=-1) {
			curPaint.setColor(LGreen);
			canvas.drawRect(0, checkWeek*MonthEventTimeView.dayHeight
					, MonthEventTimeView.screenwidth, (checkWeek+1)*MonthEventTimeView.dayHeight, curPaint);
		}
	}
	/**
	 * The flag is static, so every instance hides its lines, though only this one is redrawn at
	 * once.
	 */
	public void hideLines() {
		isHideLines = true;
		this.invalidate();
	}
	public void showLines() {
		isHideLines = false;
		this.invalidate();
	}
	
	public void refresh() {
		this.invalidate();
	}
	
	/**
	 * Lets the background thread in moveLines request redraws; postInvalidate is used because it
	 * may be called off the UI thread.
	 */
	Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (view != null) {
				view.postInvalidate();
			}
			super.handleMessage(msg);
		}
		
	};

	/**
	 * Steps offsize by 10 every 100 ms until it passes bgwidth: a width of 800 gives 81 steps,
	 * about 8 seconds, each sending one redraw message.
	 */
	public void moveLines() {
		this.offsize = 0;
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (offsize<=bgwidth) {
				    try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				    offsize +=10;
				    handle.sendMessage(Message.obtain());
				}
			}
		}).start();
	}

	/**
	 * Stores the shared selected cell and redraws the given view; with a null view the index is
	 * only stored.
	 */
	public static void checkIndex(int index,TMBackgroundView view) {
		checkIndex = index;
		if (view !=null) {
			view.postInvalidate();
		}
	}

	public static int checkIndex() {
		return checkIndex;
	}

}
