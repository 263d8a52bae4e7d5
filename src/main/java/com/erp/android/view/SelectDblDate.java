/*
 * Picker activity for a start and end time pair; each time has its own date, hour and five-minute
 * wheels, and all use the same 373-day date list. The initial wheel positions come from the
 * "stime" and "etime" intent extras. One change listener shared by all six wheels rebuilds sDate
 * and eDate from every wheel and rewrites the text bar through the erp_library_time_fmt resource.
 * Confirm refuses a start that is later than the end, showing a toast, and otherwise returns both
 * times as "stime" and "etime" in yyyy-MM-dd HH:mm.
 */
package com.erp.android.view;

import android.content.Context;
import android.content.Intent;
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

import nd.erp.android.control.NDButton;
import nd.erp.android.control.wheel.ArrayWheelAdapter;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.library.R;
import nd.erp.sdk.util.ToastHelper;

public class SelectDblDate extends BaseActivity {
	private TextView txtShowTime;
	private WheelView sDateWheel;
	private WheelView sHourWheel;
	private WheelView sMinuWheel;
	private WheelView eDateWheel;
	private WheelView eHourWheel;
	private WheelView eMinuWheel;
	private NDButton btnBack;
	private NDButton btnConfirm;

	private ArrayList<String> datesList;
	private ArrayList<String> hoursList;
	private ArrayList<String> minusList;

	/**
	 * Selected start and end. onBeforeCreate sets both to the creation time, and only the wheel
	 * listener replaces them. Confirm reads them as they stand.
	 */
	private Date sDate;
	private Date eDate;

	@Override
	protected void onBeforeCreate(Bundle savedInstanceState) {
		sDate = new Date();
		eDate = new Date();
		datesList = new ArrayList<String>();
		hoursList = new ArrayList<String>();
		minusList = new ArrayList<String>();
	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.erp_library_activity_select_dbldate);
        Drawable bgColor = this.getResources().getDrawable(R.drawable.bgColor);
        this.getWindow().setBackgroundDrawable(bgColor);
        findControls();
        // findControls runs first, because initControls uses the wheels and buttons it finds.
        initControls();
	}

    private void findControls() {
        txtShowTime = (TextView) findViewById(R.id.selectDate_showTimeBar);
        sDateWheel = (WheelView) findViewById(R.id.selectDate_sdate);
        sHourWheel = (WheelView) findViewById(R.id.selectDate_shour);
        sMinuWheel = (WheelView) findViewById(R.id.selectDate_sminu);
        eDateWheel = (WheelView) findViewById(R.id.selectDate_edate);
        eHourWheel = (WheelView) findViewById(R.id.selectDate_ehour);
        eMinuWheel = (WheelView) findViewById(R.id.selectDate_eminu);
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

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private void initControls() {
		Date date = new Date();
		// Same range as the single picker: 30 days back through 342 days ahead, 373 entries in
		// all, shared by both date wheels.
		date.setDate(date.getDate() - 30);
		for (int i = 0; i < 373; i++) {
			datesList.add(sdf.format(date));
			date.setDate(date.getDate() + 1);
		}
		sDateWheel.setCyclic(true);
		DateArrayAdapter adapter = new DateArrayAdapter(this, datesList.toArray(new String[373]), 0);
		sDateWheel.setViewAdapter(adapter);
		sDateWheel.addChangingListener(wheelChangedListener);
		eDateWheel.setCyclic(true);
		// Each date wheel gets its own adapter instance, built from the same list.
		adapter = new DateArrayAdapter(this, datesList.toArray(new String[373]), 0);
		eDateWheel.setViewAdapter(adapter);
		eDateWheel.addChangingListener(wheelChangedListener);

		DecimalFormat df = new DecimalFormat("00");
		for (int i = 0; i <= 23; i++){
			hoursList.add(df.format(i));
		}
		sHourWheel.setCyclic(true);
		sHourWheel.setPadding(6);
		sHourWheel.setViewAdapter(new DateArrayAdapter(this, hoursList.toArray(new String[24]), 0));
		sHourWheel.addChangingListener(wheelChangedListener);
		eHourWheel.setCyclic(true);
		eHourWheel.setPadding(6);
		eHourWheel.setViewAdapter(new DateArrayAdapter(this, hoursList.toArray(new String[24]), 0));
		eHourWheel.addChangingListener(wheelChangedListener);
		
		// Twelve entries, from 00 to 55 in steps of 5, so a minute's wheel index is simply minute
		// / 5.
		for (int i = 0; i < 12; i++){
			int m = i * 5;
			minusList.add(df.format(m));
		}
		sMinuWheel.setPadding(6);
		// toArray returns a new list-sized array when the one passed is too small, so all twelve
		// minute values reach the wheel.
		sMinuWheel.setViewAdapter(new DateArrayAdapter(this, minusList.toArray(new String[2]), 0));
		sMinuWheel.addChangingListener(wheelChangedListener);
		eMinuWheel.setPadding(6);
		eMinuWheel.setViewAdapter(new DateArrayAdapter(this, minusList.toArray(new String[2]), 0));
		eMinuWheel.addChangingListener(wheelChangedListener);

		btnBack.setOnClickListener(btnBack_onClick);
		btnConfirm.setOnClickListener(btnConfirm_onClick);

		// 传递数据
		getIntentData();
	}

	private View.OnClickListener btnBack_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes the picker without setting a result.
			finish();
		}
	};

	private View.OnClickListener btnConfirm_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SimpleDateFormat tmpSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Equal start and end are accepted. Only a start strictly after the end shows the
			// warning toast, and the picker then stays open.
			if (sDate.after(eDate)) {
				ToastHelper.displayToastShort(SelectDblDate.this, getString(R.string.erp_library_warn_time));
				return;
			}
			Intent i = new Intent();
			i.putExtra("stime", tmpSdf.format(sDate));
			i.putExtra("etime", tmpSdf.format(eDate));
			setResult(RESULT_OK, i);
			finish();
		}
	};

	private void getIntentData() {
		DecimalFormat df = new DecimalFormat("00");
		Intent intent = getIntent();

		String beginStr = intent.getStringExtra("stime");
		// The "stime" extra must be present. Dashes are turned into slashes for the deprecated
		// Date(String) parser.
		Date tmpSDate = new Date(beginStr.replace('-', '/'));

		int index = datesList.indexOf(sdf.format(tmpSDate));
		// Only a positive index moves the wheel. An index of -1, meaning a date outside the list,
		// leaves the wheel on its initial item.
		if (index > 0) {
			sDateWheel.setCurrentItem(index);
		}

		index = hoursList.indexOf(df.format(tmpSDate.getHours()));
		sHourWheel.setCurrentItem(index);

		// Rounds down to a five-minute step and uses the quotient as the wheel index, e.g. 37 / 5
		// = 7, which selects "35".
		index = tmpSDate.getMinutes() / 5;
		tmpSDate.setMinutes(index * 5);
		sMinuWheel.setCurrentItem(index);

		String endStr = intent.getStringExtra("etime");
		// The end time goes through the same parse, lookup and rounding steps as the start.
		Date tmpEDate = new Date(endStr.replace('-', '/'));

		index = datesList.indexOf(sdf.format(tmpEDate));
		if (index > 0) {
			eDateWheel.setCurrentItem(index);
		}

		index = hoursList.indexOf(df.format(tmpEDate.getHours()));
		eHourWheel.setCurrentItem(index);

		index = tmpEDate.getMinutes() / 5;
		tmpEDate.setMinutes(index * 5);
		eMinuWheel.setCurrentItem(index);

		// The text bar shows the rounded start and end read from the intent. sDate and eDate are
		// not changed here.
		SimpleDateFormat tmpSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		txtShowTime.setText(String.format(getString(R.string.erp_library_time_fmt),
				tmpSdf.format(tmpSDate), tmpSdf.format(tmpEDate)));
	}

	private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// A change on any of the six wheels rebuilds both dates from all current items, so
			// start and end always match what the wheels show.
			sDate = new Date(datesList.get(sDateWheel.getCurrentItem()).replace('-', '/'));
			sDate.setHours(Integer.valueOf(hoursList.get(sHourWheel.getCurrentItem())));
			sDate.setMinutes(Integer.valueOf(minusList.get(sMinuWheel.getCurrentItem())));
			eDate = new Date(datesList.get(eDateWheel.getCurrentItem()).replace('-', '/'));
			eDate.setHours(Integer.valueOf(hoursList.get(eHourWheel.getCurrentItem())));
			eDate.setMinutes(Integer.valueOf(minusList.get(eMinuWheel.getCurrentItem())));
			SimpleDateFormat tmpSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			txtShowTime.setText(String.format(getString(R.string.erp_library_time_fmt),
					tmpSdf.format(sDate),
					tmpSdf.format(eDate)));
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
