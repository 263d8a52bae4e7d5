/*
 * Date picker screen that starts at the yyyy-MM-dd date passed in the "time" extra and, on submit,
 * returns the last date the DateView reported as a "time" extra with RESULT_OK.
 */
package com.nd.cloudoffice.announcement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.cloudoffice.helper.Helper;
import com.nd.cloud.base.view.datetime.DateView;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.Date;

/**
 * @function  公告有效日期选择界面
 */
public class AnnounceDateActivity extends ErpSkinActivity implements View.OnClickListener,DateView.OnDateSelectListener {
	
	private DateView dateView;
	private TextView submit;
	/**
	 * Set only in onDateSelected, so it stays null, and submit returns a null extra, until that
	 * callback has run.
	 */
	private String time;

	public AnnounceDateActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(com.nd.app.factory.fjsygzxx.R.layout.announce_date);
        
        initView();
        setOperEvent();
        initDate();
    }

    private void initView () {
		dateView=(DateView)findViewById(com.nd.app.factory.fjsygzxx.R.id.annouce_date);
		submit = (TextView) findViewById(com.nd.app.factory.fjsygzxx.R.id.submit);
    }

    private void setOperEvent () {
       submit.setOnClickListener(this);
       dateView.setOnDateSelectedListener(this);
    }
    
	/**
	 * 初始化显示的日期
	 */
	private void initDate(){
		 try {
			String timeStr = getIntent().getStringExtra("time");
			// A missing or unparsable extra ends in an exception here or in setTime, which is
			// caught and printed, leaving the DateView on its own initial date.
			Date time=Helper.string2Date(timeStr, "yyyy-MM-dd");
			Calendar c = Calendar.getInstance();  
			c.setTime(time);  
			dateView.setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

    @Override
	public void onDateSelected(int year, int month, int dayOfMonth) {
		// month is zero-based, as Calendar.MONTH is in initDate, so one is added and single digits
		// are zero-padded: month 8, day 7 gives -09-07 after the year.
		time=year+"-"+(month+1>9?month+1:"0"+(month+1))+"-"+((dayOfMonth>9)?dayOfMonth:("0"+dayOfMonth));
	}

  
    @Override
	public void onClick(View v) {
		if (v.getId() == com.nd.app.factory.fjsygzxx.R.id.submit) {
			Intent intent=new Intent();
			intent.putExtra("time", time);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	
}
