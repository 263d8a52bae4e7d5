/*
 * Creates the children of a ViewSwitcher. Each makeView inflates the day-time layout, adds a new
 * WeekBackgroundView sized to 24 rows of 45 dp, and attaches the shared touch listener to both the
 * page and the grid. bgview is overwritten on every call, so getLinesView returns the grid from
 * the most recent makeView.
 */
package com.nd.erp.schedule.view.tm.week;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.nd.erp.schedule.R;
import com.nd.erp.schedule.common.TimeViewListener;

import java.util.Date;

import nd.erp.android.app.NDLog;
import nd.erp.sdk.util.BaseHelper;

public class WeekViewFactory implements ViewSwitcher.ViewFactory {

	private static final String TAG = "NDViewFactory";
	private final Context context;
	private WeekBackgroundView bgview;
	
	private LayoutInflater inflater;	
	private TimeViewListener listener;
	/**
	 * The height of one hour row in dp, so the full grid is 24 * 45 = 1080 dp tall before
	 * conversion to pixels.
	 */
	private static final int hourheight = 45;
	
	
	public WeekViewFactory(Context context, TimeViewListener listener) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		this.context = context;
		this.listener = listener;
	}	
	public WeekBackgroundView getLinesView() {
		return bgview;
	}
	
	@Override
	public View makeView() {
		
		View view = inflater.inflate(R.layout.erp_tm_activity_daytimeview, null);		
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.tmDayTimeView_layout);
		
		WeekBackgroundView timeNum = new WeekBackgroundView(context);
		bgview = timeNum;
		timeNum.setTag("bg");
		
		timeNum.setHeight((int)BaseHelper.dip2px(context, 24*hourheight));
		timeNum.setGravity(Gravity.CENTER_VERTICAL);
		timeNum.setTextColor(Color.BLACK);
		layout.addView(timeNum);
		view.setOnTouchListener(listener);
		
		// The layout params only exist after addView, so the margins, full width and 1080 dp
		// height are set on them afterwards.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) timeNum.getLayoutParams();
		p.setMargins(0, 0,0 , 0); 
		p.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		p.height =(int) BaseHelper.dip2px(context, 24*hourheight);
		timeNum.setOnTouchListener(listener);
		NDLog.d(TAG, "maked view:" + new Date().toString());
		return view;
	}
}
