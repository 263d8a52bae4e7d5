/*
 * Draws a single time-scale row behind a TextView. A dashed line runs across the middle, then the
 * left time column is filled and closed by a vertical split line. It uses the same color and
 * dimension resources as the 24-hour view.
 */
package nd.erp.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import nd.erp.android.library.R;

public class TimeScaleBG extends TextView
{
	public TimeScaleBG(Context context) 
	{
		super(context);    
		
		initControl();		
	}
	
	public TimeScaleBG(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		initControl();
	}
	
	public TimeScaleBG(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		initControl();
	}
	
	private void initControl() 
	{
		
		setText(super.getText().toString());
		
		setBackgroundColor(getResources().getColor(R.color.timescale_background));
	}	

	@Override
	protected void onDraw(Canvas canvas) 
	{
		int controlWidth = getWidth();
		int controlHeight = getHeight();
		int timeWidth = Math.round(getResources().getDimension(R.dimen.timescale_timewidth));
		
		// This is integer division, so an odd height such as 41 puts the line at 20.
		float y = controlHeight / 2;
		
		Paint dashPaint = new Paint();
		dashPaint.setColor(getResources().getColor(R.color.timescale_dash));
		DashPathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 },
				1);
		dashPaint.setPathEffect(effects);
					
		canvas.drawLine(0, y, controlWidth, y, dashPaint);
		
		
		
		// The column fill is drawn after the dashed line, so it covers the line from 0 to
		// timeWidth.
		Paint timeBGPaint = new Paint();
		timeBGPaint.setStyle(Paint.Style.FILL);
		timeBGPaint.setColor(getResources()
				.getColor(R.color.timescale_timebg));
		Rect dstRect = new Rect(0, 0, timeWidth, controlHeight);
		canvas.drawRect(dstRect, timeBGPaint); 
		
		Paint splitPaint = new Paint();
		splitPaint.setColor(getResources()
				.getColor(R.color.timescale_splitline));
		canvas.drawLine(timeWidth, 0, timeWidth, getHeight(), splitPaint);
		
		// The TextView's own text is painted last, over the scale.
		super.onDraw(canvas);
	 }  	
}
