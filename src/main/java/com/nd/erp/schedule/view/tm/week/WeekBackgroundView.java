/*
 * Draws the background grid of a week schedule: a filled time column on the left, 24 hour rows
 * labelled from the user's configured begin hour, dashed lines in the middle of each row, solid
 * lines between rows, and seven vertical day separators. The static isHideLines flag controls the
 * separators for every instance, and hideLines, showLines and refresh redraw the view. Each onDraw
 * stores the current width in the static bgwidth. moveLines then runs a worker thread that raises
 * offsize by 10 every 100 ms until it passes that width, and each step messages the handler, which
 * posts a redraw.
 */
package com.nd.erp.schedule.view.tm.week;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.ui.TMBackgroundView;
import nd.erp.sdk.util.BaseHelper;

public class WeekBackgroundView extends TMBackgroundView implements Runnable {
	
	/**
	 * Static, so hiding lines through one instance also hides them in every other instance at its
	 * next draw.
	 */
	public static boolean isHideLines = false;
	public static int bgwidth = 0;
	private Context context = null;
	public int offsize = 0;
	public View view;
	public WeekBackgroundView(Context context) {
		super(context);
		this.context = context;
		initControl();
		view = this;
		// Only this constructor applies the current user's "beginHour" setting through
		// setBeginHourString, with a default of 0.
		setBeginHourString(BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("beginHour", 0));
	}

	public WeekBackgroundView(Context context, AttributeSet attrs) {		
		super(context, attrs);
		this.context = context;
		initControl();
		view = this;
	}

	public WeekBackgroundView(Context context, AttributeSet attrs, int defStyle) {		
		super(context, attrs, defStyle);
		this.context = context;
		initControl();
		view = this;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		int width = this.getWidth();
		bgwidth = width;
		int height = this.getHeight();
		
		int splitWidth = (int) getResources().getDimension(R.dimen.timescale_timewidth);
		// Integer division places the first dashed line half a row down, so dashes sit mid-hour;
		// for example, a height of 1080 gives 22 here while LineHeight is 45.0.
		float dashLineStartPosition = height/48;
		float LineHeight = height/24f;
		
		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.timescale_dash));
		DashPathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		mPaint.setPathEffect(effects);
		
		Paint linePaint = new Paint();  
		linePaint.setStrokeWidth(BaseHelper.dip2px(context, 1));
		linePaint.setColor(0xffd2dfea);  
		
		Paint textpaint = new Paint();
		textpaint.setColor(0xFF000000);
		textpaint.setAntiAlias(true);
		int textfontsize =(int)BaseHelper.dip2px(context, 16);
		textpaint.setTextSize(textfontsize);
		
		
		Paint bgpaint = new Paint();
		bgpaint.setStyle(Paint.Style.FILL);
		bgpaint.setColor(getResources().getColor(R.color.timescale_timebg));		
		canvas.drawRect(new Rect(0, 0, splitWidth, height), bgpaint);
		
		Paint spliteLinePaint = new Paint();
		spliteLinePaint.setColor(getResources().getColor(R.color.timescale_splitline));
		canvas.drawLine(splitWidth, 0, splitWidth, this.getHeight(), spliteLinePaint);
		
		EnUserKeyPairConfig u = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), "beginHour");
		String time;
		if(u != null) {
			time = u.getValue().trim();
		} else {
			time = "0";
		}
		// The stored beginHour value must be a plain integer string, or Integer.valueOf throws
		// NumberFormatException and the draw fails.
		int hours = Integer.valueOf(time);
	
		for(int i=0;i<24;i++) {
			
			float hindex = dashLineStartPosition + LineHeight * i;
			
			float bindex = LineHeight * (i+1);
			
			canvas.drawLine(splitWidth, hindex, width, hindex, mPaint);
			
			// Pads single digits ("7" becomes "07"). Because hours wraps after 23, a begin hour of
			// 20 labels the rows 20 to 23 and then 00 to 19.
			String stemp = (hours<10?"0":"")+hours;
			// Centers the label in the time column, using the font size as a width estimate, and
			// lowers the baseline by a third of the font size so the digits line up with the
			// dashed line.
			canvas.drawText(stemp, (splitWidth-textfontsize)/2, hindex + (textfontsize/3), textpaint);
				
			canvas.drawLine(0, bindex, width, bindex, linePaint);
			hours++;
			if(hours>23) hours = 0;
			
		}
		
		// Each day column is one seventh of the recorded screen width minus the time column; for
		// example, 720 and 50 give 95, so the separators fall at x = 145, 240, and so on up to
		// 715.
		int tmpwi = (WeekEventTimeView.screenwidth - splitWidth)/7;
		for (int i = 0; i < 7; i ++){
			if(isHideLines) break;
			canvas.drawLine((i+1)*tmpwi+splitWidth, 0, (i+1)*tmpwi+splitWidth, height, linePaint);
		}
			
		
		// The base class draws last, so its content appears on top of the grid.
		super.onDraw(canvas);
	}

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
	
	public void moveLines() {
		offsize = 0;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(offsize<=bgwidth) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					offsize =offsize + 10;
					handle.sendMessage(Message.obtain());
				}
			}
		}).start();		
	}
	
	/**
	 * The Handler is bound to the thread that builds the view, so the worker thread's messages
	 * reach this code on that thread.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if(view!=null) view.postInvalidate();
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void run() {
		while(true) {
			if(view!=null) view.postInvalidate();			
		}
	}
}
