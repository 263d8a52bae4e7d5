/*
 * Draws a 24-hour time scale behind a TextView. A filled label column of width timescale_timewidth
 * sits on the left, closed by a split line. Each hour row gets a dashed line with a two-digit hour
 * label and a solid separator at its bottom. Labels start at beginHourString and wrap after 23.
 * Size changes are forwarded to an optional listener.
 */
package nd.erp.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import nd.erp.android.control.OnSizeChangedListener;
import nd.erp.android.library.R;
import nd.erp.sdk.util.BaseHelper;

public class TMBackgroundView extends TextView 
{
	public void update() {
		this.initControl();
	}

	private Context context = null;
	/**
	 * First hour label to draw. The counter wraps after 23, so a start of 22 labels the rows 22,
	 * 23, 00, 01 and so on.
	 */
	private int beginHourString = 0;
	
	public TMBackgroundView(Context context) 
	{
		super(context);    
		this.context = context;
		
		initControl();		
	}
	
	public TMBackgroundView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		this.context = context;
		initControl();
	}
	
	public TMBackgroundView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	
		this.context = context;
		initControl();
	}
	
	/**
	 * Takes effect at the next onDraw; this setter does not invalidate the view.
	 */
	public void setBeginHourString(int i) {
		this.beginHourString = i;
	}
	
	protected void initControl() 
	{
		
		// Re-sets the current text, then applies the background color; update reruns this.
		setText(super.getText().toString());
		
		setBackgroundColor(getResources().getColor(R.color.timescale_background));
	}	

	@Override
	protected void onDraw(Canvas canvas) 
	{
		int controlWidth = getWidth();
		int controlHeight = getHeight();
		int timeWidth = Math.round(getResources().getDimension(R.dimen.timescale_timewidth));
		
		// 24 hour rows; each dashed line sits halfway through its row
		float y = controlHeight / 48;
		// Example: a height of 960 gives LineHeight 40 and y 20, so dashed line i is at 20 + 40i
		// and its separator at 40(i+1).
		float LineHeight = controlHeight / 24.0F;
		
		Paint dashPaint = new Paint();
		dashPaint.setColor(getResources().getColor(R.color.timescale_dash));
		DashPathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 },
				1);
		dashPaint.setPathEffect(effects);
		
		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(BaseHelper.dip2px(this.context, 1));
		linePaint.setColor(0xffd2dfea);
		
		Paint textViewPaint = new Paint();
		textViewPaint.setColor(Color.BLACK);
		textViewPaint.setAntiAlias(true);
		int fontSizePixelFloat = (int)BaseHelper.dip2px(this.context, 16);
		textViewPaint.setTextSize(fontSizePixelFloat);
		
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
		
		int m = beginHourString;
		for (int i = 0; i < 24; i++)
		{
			float y1 = y + LineHeight * i;
			float y2 = LineHeight * (i+1);
			canvas.drawLine(timeWidth, y1, controlWidth, y1, dashPaint);		
			
			// x leaves a margin of half of timeWidth minus the font size. The baseline sits a
			// third of the font size below the dashed line, so the label straddles it.
			canvas.drawText((m < 10 ? "0" : "") + m, (timeWidth - fontSizePixelFloat) / 2, 
					fontSizePixelFloat / 3 + y1, 
					textViewPaint);
			
			m++;
			if (m > 23) {
				m = 0;
			}
			
			canvas.drawLine(0, y2, controlWidth, y2, linePaint);	
		}
		// The superclass draws last, so the TextView's own text lands on top of the scale.
		super.onDraw(canvas);
	 }  
	
	protected OnSizeChangedListener listener;
	/**
	 * The listener is called after the superclass has handled the new size.
	 */
	@Override   
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh); 
	    
	    if(listener != null)
	    	listener.OnSizeChanged(w, h, oldw, oldh);
	} 
	 
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
			this.listener = listener;
	} 
}
