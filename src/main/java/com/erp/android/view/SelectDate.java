/*
 * Full-screen picker activity that lets the user choose a date from a 373-day list, plus an hour
 * and a quarter-hour minute, starting from the time passed in the "time" extra. On creation it
 * fills the three label lists and attaches adapters and one shared change listener. It then
 * positions the wheels from the intent. Every wheel change rebuilds the date from all three wheels
 * and rewrites the text bar. Confirm returns the text bar's content as the "time" result, and a
 * true "hideHHMM" extra hides the hour and minute wheels so that only the date is shown.
 */
package com.erp.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nd.erp.android.control.NDButton;
import nd.erp.android.control.wheel.ArrayWheelAdapter;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.library.R;

public class SelectDate extends BaseActivity {
	private TextView		txtShowTime;
	private WheelView		dateWheel;
	private WheelView		hourWheel;
	private WheelView		minuWheel;
	private NDButton		btnBack;
	private NDButton		btnConfirm;
	
	/**
	 * Backing labels for the wheels. The listener maps each wheel's current index back into these
	 * lists, so list order must match adapter order.
	 */
	private ArrayList<String> datesList;
	private ArrayList<String> hoursList;
	private ArrayList<String> minusList;
	/**
	 * Read from the intent in getIntentData; it chooses between the date-only and the
	 * date-plus-time display format.
	 */
	private boolean			hideHHMM;

	@Override
	protected void onBeforeCreate(Bundle savedInstanceState) {
		// initControls fills these lists, so they must already be allocated when onBaseCreate
		// calls it.
		datesList = new ArrayList<String>();
		hoursList = new ArrayList<String>();
		minusList = new ArrayList<String>();
	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.erp_library_activity_select_date);
        Drawable bgColor = this.getResources().getDrawable(R.drawable.bgColor);
        this.getWindow().setBackgroundDrawable(bgColor);
        findControls();
        // findControls must run first, because initControls dereferences the wheels and buttons it
        // looks up.
        initControls();

	}

    private void findControls() {
        txtShowTime = (TextView) findViewById(R.id.selectDate_showTimeBar);
        dateWheel = (WheelView) findViewById(R.id.selectDate_date);
        hourWheel = (WheelView) findViewById(R.id.selectDate_hour);
        minuWheel = (WheelView) findViewById(R.id.selectDate_minu);
        btnBack = (NDButton) findViewById(R.id.selectDate_btnCancel);
        btnConfirm = (NDButton) findViewById(R.id.selectDate_btnConfirm);
        btnConfirm.setIconResID(R.drawable.erp_library_save_icon);
        btnConfirm.setTextColor(getResources().getColor(R.color.text_color_light));
        btnConfirm.setGap(17.0f);
        btnConfirm.setTextSize(15.0f);
        btnConfirm.setText(getString(R.string.erp_library_confirm));
        btnBack.setIconResID(R.drawable.erp_library_cancel);
        btnBack.setTextColor(getResources().getColor(R.color.text_color_light));
        btnBack.setGap(17.0f);
        btnBack.setTextSize(15.0f);
        btnBack.setText(getString(R.string.erp_library_cancel));

    }

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private void initControls(){
		Date date = new Date();
		// The list starts 30 days before today and holds 373 days, so it runs from today minus 30
		// through today plus 342. setDate rolls over month and year ends, and the yyyy-MM-dd
		// format drops the time part.
		date.setDate(date.getDate() - 30);
		for (int i = 0; i < 373; i++){
			datesList.add(sdf.format(date));
			date.setDate(date.getDate()+1);
		}
		dateWheel.setCyclic(true);
		// The adapter gets an array copied from the list. Because the wheel is cyclic, scrolling
		// past the last date wraps to the first.
		DateArrayAdapter adapter = new DateArrayAdapter(this, datesList.toArray(new String[373]), 0);
		dateWheel.setViewAdapter(adapter);
		dateWheel.addChangingListener(wheelChangedListener);
		
		DecimalFormat df = new DecimalFormat("00");
		for (int i = 0; i <= 23; i++){
			hoursList.add(df.format(i));
		}
		hourWheel.setCyclic(true);
		hourWheel.setPadding(6);
		hourWheel.setViewAdapter(new DateArrayAdapter(this, hoursList.toArray(new String[24]), 0));
		hourWheel.addChangingListener(wheelChangedListener);
		
		// Only quarter hours are offered, and getIntentData rounds the incoming minute down to one
		// of these four values.
		minusList.add("00");
		minusList.add("15");
		minusList.add("30");
		minusList.add("45");
		minuWheel.setPadding(6);
		// toArray allocates a new array sized to the list when the one passed is too small, so the
		// wheel still receives all four entries.
		minuWheel.setViewAdapter(new DateArrayAdapter(this, minusList.toArray(new String[2]), 0));
		minuWheel.addChangingListener(wheelChangedListener);
		
		btnBack.setOnClickListener(btnBack_onClick);
		btnConfirm.setOnClickListener(btnConfirm_onClick);
		
		//传递数据
		getIntentData();
	}
	
	private View.OnClickListener btnBack_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private View.OnClickListener btnConfirm_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			// The result is exactly what the text bar shows, so its format follows hideHHMM:
			// yyyy-MM-dd or yyyy-MM-dd HH:mm.
			i.putExtra("time", txtShowTime.getText().toString());
			setResult(RESULT_OK, i);
			finish();
		}
	};
	
	private void getIntentData(){
		DecimalFormat df = new DecimalFormat("00");
		Intent intent = getIntent();
		String timeStr = intent.getStringExtra("time");
		// The "time" extra must be present. Dashes are turned into slashes so the deprecated
		// Date(String) constructor can parse a value of the form yyyy/MM/dd HH:mm.
		Date date = new Date(timeStr.replace('-', '/'));
		
		int index = datesList.indexOf(sdf.format(date));
		// Only a positive index moves the date wheel. An index of -1, meaning a date outside the
		// 373-day list, leaves the wheel on its initial item.
		if (index > 0){
			dateWheel.setCurrentItem(index);
		}
		
		index = hoursList.indexOf(df.format(date.getHours()));
		hourWheel.setCurrentItem(index);
		
		// Rounds down to a quarter hour so the value exists in minusList, e.g. 37 / 15 = 2, and 2
		// * 15 = 30, which is index 2.
		date.setMinutes(date.getMinutes() / 15 * 15);
		index = minusList.indexOf(df.format(date.getMinutes()));
		minuWheel.setCurrentItem(index);
		
		hideHHMM = intent.getBooleanExtra("hideHHMM", false);
		// The wheels' parent containers are hidden, not the wheels themselves. Hour and minute
		// still feed the date, but the date-only format leaves them out.
		if (hideHHMM){
			((View)hourWheel.getParent()).setVisibility(View.GONE);
			((View)minuWheel.getParent()).setVisibility(View.GONE);
			dateWheel.setBackgroundColor(Color.TRANSPARENT);
		}
		SimpleDateFormat tmpSdf;
		if (hideHHMM)
			tmpSdf = sdf;
		else
			tmpSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		txtShowTime.setText(tmpSdf.format(date));
	}
	
	private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Whichever wheel moved, the date is rebuilt from the current items of all three
			// wheels, so the text bar reflects the whole selection.
			Date date = new Date(datesList.get(dateWheel.getCurrentItem()).replace('-', '/'));
			date.setHours(Integer.valueOf(hoursList.get(hourWheel.getCurrentItem())));
			date.setMinutes(Integer.valueOf(minusList.get(minuWheel.getCurrentItem())));
			SimpleDateFormat tmpSdf;
			if (hideHHMM)
				tmpSdf = sdf;
			else 
				tmpSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			txtShowTime.setText(tmpSdf.format(date));
		}
	};
	
	/**
     * Adapter for the date and time wheels.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Current value
        int currentValue;
        
        /**
         * Every label is drawn at text size 25. The current argument is only stored in
         * currentValue.
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(25);
        }
        
        /**
         * Configures textview view.
         */
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        /**
         * 当前项
         */
        int currentItem;
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index of the most recently built item view, then lets the parent adapter
			// create it.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
    }
}
