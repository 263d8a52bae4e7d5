/*
 * A TextView that can draw a 1 dp light-blue line along its right edge, its bottom edge, or both
 * before its text is drawn. The setters only store the flags, so a change shows at the next draw.
 */
package com.nd.erp.schedule.view.tm.week;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import nd.erp.sdk.util.BaseHelper;

public class WeekTextView extends TextView {
	
	private boolean left = false;
	private boolean top = false;
	private boolean right = false;
	private boolean bottom = false;

	private Context context;
	
	public WeekTextView(Context context) {
		super(context);
		this.context = context;
	}
	
	public WeekTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	
	public WeekTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setRightLine(boolean right) {
		this.right = right;
	}

	public void setBottomLine(boolean bottom) {
		this.bottom = bottom;
	}
	
	/**
	 * Each edge line is drawn one pixel inside the view bounds, at width - 1 or height - 1, so it
	 * is not clipped off.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		
		Paint linePaint = new Paint();  
		linePaint.setStrokeWidth(BaseHelper.dip2px(context, 1));
		linePaint.setColor(0xffd2dfea);
		if (bottom)
			canvas.drawLine(0, height - 1, width, height - 1, linePaint);

		if (right)
			canvas.drawLine(width - 1, 0, width - 1, height, linePaint);
		
		super.onDraw(canvas);
	}

}
