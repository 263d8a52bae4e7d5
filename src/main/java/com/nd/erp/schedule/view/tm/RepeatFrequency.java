/*
 * Lets the user pick how an event repeats and, optionally, the date it stops repeating, then
 * returns that choice to the calling activity. The caller passes the current repeat index, its
 * description text and an end date as Intent extras. onBaseCreate reads these extras, builds one
 * checkable row per entry of repeattxt and sets up the year, month and day wheels. Clicking the
 * weekly or monthly row opens a dialog that rewrites the shared txtrepeatweek text, while curCheck
 * tracks the single checked row. On save, the description is parsed back into a compact weekinfo
 * code and the end date is checked against today. All four values then go back through setResult.
 */
package com.nd.erp.schedule.view.tm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.android.common.BaseActivity;
import com.nd.erp.schedule.R;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nd.erp.android.app.NDLog;
import nd.erp.android.control.NDButton;
import nd.erp.android.control.wheel.ArrayWheelAdapter;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;
import nd.erp.sdk.util.DateHelper;

/**
 * 重复 
 *
 */
public class RepeatFrequency extends BaseActivity {
	public static final String TAG = "RepeatFrequency";
	public static final String REPEAT_TXT="txtrepeat";//重复文字
	public static final String REPEAT_TYPE="repeattype";//重复种类
	public static final String WEEK_INFO="weekinfo";//信息
	public static final String END_TIME="endtime";
	public static final String evemonth="每月";
	public static final String evemonthof="每月的";
	public static final String eveweek="每周";
    /**
     * Six options; a row's position here is the value stored in curCheck and returned as
     * REPEAT_TYPE, and the texts of rows 3 to 5 are replaced by checkMode.
     */
    public static final String[] repeattxt=new String[]{"不重复","每天","每个工作日(周一到周五)"
    	,"每周","每月","每月"};//每月的第1个星期一
    /**
     * Index of the checked row in repeatlyt, 0 to 5; also the id given to that row's CheckBox.
     */
    private int curCheck=0;//重复种类
	private String weekinfo="";//信息串
	/**
	 * Text of the chosen row, edited by the dialogs and parsed by save_onClick to build weekinfo.
	 */
	private String txtrepeatweek="";//重复描述
	LinearLayout repeatlyt;
	LayoutInflater inflater;
	private NDButton save,cancel;
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.erp_tm_activity_addevent_repeat);
		Intent intent=getIntent();
		// Field initializers such as endTimestr = "" run before this method, so the extras read
		// here are not overwritten later.
		curCheck=intent.getIntExtra(REPEAT_TYPE, 0);
		txtrepeatweek=intent.getStringExtra(REPEAT_TXT);
		endTimestr=intent.getStringExtra(END_TIME);
		inflater=LayoutInflater.from(this);
		// The lists must exist before initControls, because initWeel fills them and getIntentData
		// searches them.
		yearsList=new ArrayList<String>();
		monthsList=new ArrayList<String>();
		daysList=new ArrayList<String>();
		findControls();
		initControls();
	}
	private LinearLayout endLyt,time;
	private CheckBox endCheck;
	private TextView endTxt;
	private Button today;
	private WheelView yearWheel1,monthWheel1,dayWheel1;
	private ArrayList<String> yearsList,monthsList,daysList;

	private void findControls(){
		repeatlyt=(LinearLayout)findViewById(R.id.repeatlyt);
		save=(NDButton)findViewById(R.id.addEvent_Save);
		cancel=(NDButton)findViewById(R.id.addEvent_Cancel);
		endLyt=(LinearLayout)findViewById(R.id.endlyt);
		yearWheel1=(WheelView)findViewById(R.id.selectDate_year1);
		monthWheel1=(WheelView)findViewById(R.id.selectDate_month1);
		dayWheel1=(WheelView)findViewById(R.id.selectDate_day1);
		endCheck=(CheckBox)findViewById(R.id.addEvent_endcheckbox);
		endTxt=(TextView)findViewById(R.id.itemtext);
		today=(Button)findViewById(R.id.btn_today);
		time=(LinearLayout)findViewById(R.id.timelyt);

		save.setIconResID(R.drawable.erp_library_save_icon);
		save.setTextColor(getResources().getColor(R.color.text_color_light));
		save.setGap(17);
		save.setTextSize(15);
		save.setText("确定");
		cancel.setIconResID(R.drawable.erp_library_cancel);
		cancel.setTextColor(getResources().getColor(R.color.text_color_light));
		cancel.setGap(17);
		cancel.setTextSize(15);
		cancel.setText("取消");
	}
	private void initControls(){
		save.setOnClickListener(save_onClick);
		cancel.setOnClickListener(cancel_onClick);
		today.setOnClickListener(today_onClick);
		endCheck.setOnCheckedChangeListener(endCheckChange);
		endLyt.setOnClickListener(end_onClick);
		initWeel();
		// monthdays holds the 31 labels for the monthly single-choice dialog, index 0 meaning day
		// 1.
		for (int ii=0;ii<31;ii++){
			monthdays[ii]=(ii+1) +"日";
		}
		int len = repeattxt.length;
		for (int ii=0;ii<len;ii++){
			String tmp = repeattxt[ii];
			// Each row is expected to hold a LinearLayout whose first child is the CheckBox; the
			// click listeners find the box by that position.
			LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.erp_tm_item_addevent_repeat, null);
			ll.setOnClickListener(onclick);
			TextView tv = (TextView)ll.findViewById(R.id.itemtext);
			tv.setText(tmp);
			// checkMode must run before the row is shown, because it also sets weekbol, oldweek
			// and checkedItem, which popMult reads later.
			checkMode(ii,tv);
			repeatlyt.addView(ll);
			CheckBox cb=(CheckBox)ll.findViewById(R.id.addEvent_repeatitemcheckbox);
			// Making the CheckBox id equal to the row index lets listeners turn a clicked box
			// straight into curCheck and popMult's argument.
			cb.setId(ii);
			cb.setOnClickListener(check_onclick);
			if (curCheck==ii){
				cb.setChecked(true);
			}
			// Only the weekly and monthly rows get a dropdown arrow and a kept TextView, because
			// only they have a picker dialog.
			if (ii==3||ii==4){
				((ImageView)ll.findViewById(R.id.downimg)).setVisibility(View.VISIBLE);
				if (ii==3){
					everyweek=tv;
				}else if (ii==4){
					everymonth=tv;
				}
			}
		}
	}
	/**
	 * 初始化日期
	 */
	private void initWeel(){
		//初始化日期
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		String datestr = format.format(new Date());
		int year=Integer.parseInt(datestr.substring(0,datestr.indexOf("-")));
		DecimalFormat df=new DecimalFormat("0000");
		// The year wheel offers the current year and the next three, as four-digit strings, so for
		// year Y it holds Y to Y+3.
		for (int y = year;y<year + 4;y++){
			yearsList.add(df.format((y)));
		}
		yearWheel1.setCyclic(true);
		yearWheel1.setViewAdapter(new DateArrayAdapter(this, yearsList.toArray(new String[3]), 0));
		yearWheel1.addChangingListener(yearwheelChangedListener);
		
		df=new DecimalFormat("00");
		for (int m = 1;m<13;m++){
			monthsList.add(df.format((m)));
		}
		monthWheel1.setCyclic(true);
		monthWheel1.setViewAdapter(new DateArrayAdapter(this, monthsList.toArray(new String[12]), 0));
		monthWheel1.addChangingListener(monthwheelChangedListener);
		//初始化天
		int days=DateHelper.getDaysOfCurMonth();
		for (int d = 1;d<days+1;d++){
			daysList.add(df.format((d)));
		}
		dayWheel1.setCyclic(true);
		dayWheel1.setViewAdapter(new DateArrayAdapter(this, daysList.toArray(new String[days]), 0));
		// The end date is placed on the wheels before the checkbox is set, so opening the end
		// section shows the restored or default date.
		getIntentData(endTimestr);
		if(curCheck==0||TextUtils.isEmpty(endTimestr)){//不重复或者没有结束时间
		}else{//重复
			// endCheckChange is already registered by initControls, so this call also sets the end
			// text and shows the time layout; when not checked the listener never fires.
			endCheck.setChecked(true);
		}
	}
	/**
	 * 获取Intent数据初始化界面
	 */
	private void getIntentData(String endTime){
		// Default end date: a day of 20 or later moves to the 20th of next month, so the 25th
		// gives next month's 20th and the 5th gives this month's 20th.
		if(TextUtils.isEmpty(endTime)){//如果没有选择结束日期则显示自动设置的结束日期
		   SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		   Date date=new Date();
		   if (date.getDate()>=20){
			   date=DateHelper.Add(date, Calendar.MONTH, 1);
			   date.setDate(20);
		   }else{
			   date.setDate(20);
		   }
		   endTime=format.format(date);
		}
		// The date is split on its dashes into zero-padded year, month and day strings, each
		// looked up in its wheel's list; a value not in the list, such as a year outside the four
		// offered, leaves that wheel where it was.
		String year=endTime.substring(0, endTime.indexOf("-"));
		int index=yearsList.indexOf(year);
		if (index>=0){
			yearWheel1.setCurrentItem(index);
		}
		endTime = endTime.substring(endTime.indexOf("-")+1,endTime.length());	
		String month=endTime.substring(0, endTime.lastIndexOf("-"));
		index=monthsList.indexOf(month);
		if (index>=0){
			monthWheel1.setCurrentItem(index);
		}
		endTime = endTime.substring(endTime.lastIndexOf("-")+1,endTime.length());
		String day=endTime.substring(0, endTime.length());
		// The lookup uses daysList as it stands after the year and month wheels have been set.
		index=daysList.indexOf(day);
		if (index>=0){
			dayWheel1.setCurrentItem(index);
		}
	}
	/**
	 * 选择年份
	 */
	private OnWheelChangedListener yearwheelChangedListener = new OnWheelChangedListener() {
		public void onChanged(final WheelView wheel, int oldValue, int newValue) {
			// Only February's length depends on the year, so a year change rebuilds the day wheel
			// just for month 02, using DateHelper.getMaxDaysOfMonth.
			int monthnum=Integer.valueOf(monthsList.get(monthWheel1.getCurrentItem()));
			if (monthnum==2){
				daysList=new ArrayList<String>();
				int year=Integer.valueOf(yearsList.get(yearWheel1.getCurrentItem()));
				int dayofmonth=DateHelper.getMaxDaysOfMonth(monthnum, year);
				DecimalFormat df=new DecimalFormat("00");
				for (int i = 1;i<dayofmonth+1;i++){
					daysList.add(df.format((i)));
				}
				dayWheel1.setViewAdapter(new DateArrayAdapter(RepeatFrequency.this, daysList.toArray(new String[dayofmonth]), 0));
			}
		}
	};
	/**
	 * 选择月份
	 */
	private OnWheelChangedListener monthwheelChangedListener = new OnWheelChangedListener() {
		public void onChanged(final WheelView wheel, int oldValue, int newValue) {
			// Any month change replaces daysList and the day adapter with one entry per day of the
			// selected month and year.
			daysList=new ArrayList<String>();
			int monthnum=Integer.valueOf(monthsList.get(monthWheel1.getCurrentItem()));
			int year=Integer.valueOf(yearsList.get(yearWheel1.getCurrentItem()));
			int dayofmonth=DateHelper.getMaxDaysOfMonth(monthnum, year);
			DecimalFormat df=new DecimalFormat("00");
			for (int i = 1;i<dayofmonth+1;i++){
				daysList.add(df.format((i)));
			}
			dayWheel1.setViewAdapter(new DateArrayAdapter(RepeatFrequency.this, daysList.toArray(new String[dayofmonth]), 0));
		}
	};
	/**
	 * 重复种类点击
	 */
	private OnClickListener onclick=new OnClickListener(){
		@Override
		public void onClick(View v) {
			LinearLayout cbl=(LinearLayout)v;
			LinearLayout tmpcbl = (LinearLayout) cbl.getChildAt(0);
			CheckBox cb = (CheckBox)tmpcbl.getChildAt(0);
			TextView txt=(TextView)v.findViewById(R.id.itemtext);
			// Opens the picker for the weekly (3) or monthly (4) row; other ids do nothing. The
			// dialog shows asynchronously, so the next line records the row text as it is now, and
			// the dialog buttons overwrite it later.
			popMult(cb.getId());
			txtrepeatweek=txt.getText().toString();
			// Unchecks the row at curCheck and checks the clicked one, so exactly one row stays
			// checked.
			if (!cb.isChecked()){
				LinearLayout ll = (LinearLayout)repeatlyt.getChildAt(curCheck);
				tmpcbl = (LinearLayout)ll.getChildAt(0);
				cb = (CheckBox)tmpcbl.getChildAt(0);
				cb.setChecked(false);
				cb = (CheckBox)((LinearLayout)cbl.getChildAt(0)).getChildAt(0);
				cb.setChecked(true);
			    curCheck=cb.getId();
			}
		}
	};	
	/**
	 * 重复种类点击
	 */
	private OnClickListener check_onclick=new OnClickListener(){
		@Override
		public void onClick(View v) {
			CheckBox cb=(CheckBox)v;
			LinearLayout cbl=(LinearLayout)v.getParent();//控件容器
			TextView txt=(TextView)cbl.findViewById(R.id.itemtext);//行的说明
			txtrepeatweek=txt.getText().toString();
			// The CheckBox has already toggled when onClick runs. Unchecked means the user tapped
			// the row that was already chosen, so it is re-checked. Checked means a new row was
			// chosen, so the previous row is cleared. Tapping the box itself never opens a picker.
			if (!cb.isChecked()){
				cb.setChecked(true);
			}else{
				LinearLayout ll = (LinearLayout)repeatlyt.getChildAt(curCheck);
				LinearLayout tmpcbl = (LinearLayout)ll.getChildAt(0);
				CheckBox tmpcb = (CheckBox)tmpcbl.getChildAt(0);//选中控件
				tmpcb.setChecked(false);
				cb.setChecked(true);
				curCheck=cb.getId();
			}
 		}
	};
	/**
	 * 保存
	 */
	private OnClickListener save_onClick=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// weekinfo encodes the choice: "0" for daily, "1" for workdays, and for weekly the
			// indexes of the DateHelper.WEEKSTR entries found in the text, joined by commas, e.g.
			// entries 1 and 3 give "1,3".
			weekinfo="";
			if (curCheck==1){//每天
				weekinfo="0";
			}else if (curCheck==2){//每个工作日
				weekinfo="1";//表示具体的参数
			}
			else if (curCheck==3){//每周

				for(int i=0;i<7;i++){
					if(txtrepeatweek.contains(DateHelper.WEEKSTR[i])){
						weekinfo+=i+",";
					}
				}
				// Drops the trailing comma left by the loop; an empty weekinfo stays empty.
				if (weekinfo.length()>0){
					weekinfo=weekinfo.substring(0,weekinfo.length()-1);
				}
				
			}else if (curCheck==4){//每月的某一天
				int index=txtrepeatweek.indexOf("(");
				int lastIndex=txtrepeatweek.indexOf(")");
				try {
					// Takes the text between the brackets without its last character, e.g.
					// "每月(15日)" gives "15".
					weekinfo=txtrepeatweek.substring(index+1,lastIndex-1);
				}catch (StringIndexOutOfBoundsException e){
					Log.e(TAG,"curcheck4 index out of bounds");
					e.printStackTrace();
				}
				
			}
			else if (curCheck==5){//每月的第几个星期几
				int index=txtrepeatweek.indexOf("第");
				try {
					// Reads the single character after "第" as the week number, then appends the
					// index of the first WEEKSTR entry found in the text, e.g. "2,1".
					String tmp=txtrepeatweek.substring(index+1,index+2);
					weekinfo+=tmp+",";
					for(int i=0;i<7;i++){
						if(txtrepeatweek.contains(DateHelper.WEEKSTR[i])){
							weekinfo+=i;
							break;
						}
					}
					
				}catch (StringIndexOutOfBoundsException e){
					Log.e(TAG,"curcheck5 index out of bounds");
					e.printStackTrace();
				}
				
			}
			// The end date is sent only for a repeating choice with the end box checked; otherwise
			// an empty string is sent.
			if (curCheck==0 || !endCheck.isChecked()){
				endTimestr="";
			}else if (endCheck.isChecked()){//检测时间是否合法
				endTimestr=getEndTime();
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
				String datestr = format.format(new Date());
				// Both strings are "yyyy-MM-dd" with zero-padded month and day, so string order
				// matches date order. Returning here keeps the activity open so the user can
				// correct the date.
				if (endTimestr.compareTo(datestr)<0){
					Toast.makeText(RepeatFrequency.this, "结束日期不能小于今天", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			Intent intent=new Intent();
			intent.putExtra(REPEAT_TYPE, curCheck);
			intent.putExtra(WEEK_INFO, weekinfo);
			intent.putExtra(REPEAT_TXT, txtrepeatweek);
			intent.putExtra(END_TIME, endTimestr);
			setResult(RESULT_OK,intent);
			finish();
		}
		
	};

	/**
	 * 取消
	 */
	private OnClickListener cancel_onClick=new OnClickListener(){

		@Override
		public void onClick(View arg0) {			
			setResult(RESULT_CANCELED);
			finish();
		}
		
	};
	/**
	 * 今天
	 */
	private OnClickListener today_onClick=new OnClickListener(){
		@Override
		public void onClick(View v) {
			// getIntentData splits this string on '-' as year, month and day to move the wheels.
			String date=DateHelper.DateFormat(new Date());
			getIntentData(date);
		}
	};
	/**
	 * 结束选择
	 */
	private OnCheckedChangeListener endCheckChange=new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked){
				endTxt.setText("结束：在此之前");
				time.setVisibility(View.VISIBLE);
			}else{
				endTxt.setText("结束：从不结束");
				time.setVisibility(View.GONE);
			}
			
		}
	};
	/**
	 * 结束设置点击
	 */
	private OnClickListener end_onClick=new OnClickListener(){
		@Override
		public void onClick(View v) {
			if (endCheck.isChecked()){
				endCheck.setChecked(false);
			}else{
				endCheck.setChecked(true);
			}
		}
	};
	private String endTimestr="";
	private int checkedItem;
	private String[] monthdays=new String[31];
	private TextView everyweek,everymonth;
	boolean[] weekbol,oldweek;
	/**
	 * Sets the initial text of rows 3 to 5, using the saved description when that row is the
	 * current choice and today's date otherwise.
	 */
	private void checkMode(int i,TextView tv){
		if (i==3){
			String[] weekstr= getResources().getStringArray(R.array.weekdays);
			if(curCheck!=3){
				// getDayOfWeek is used as 1-based: the value iii marks weekbol[iii-1] and selects
				// weekstr[iii-1] for the label.
				int iii = DateHelper.getDayOfWeek();
				tv.setText("每周("+weekstr[iii-1]+")");
				weekbol=new boolean[7];
				for(int ii=0;ii<7;ii++){
					if(ii==iii-1){
						weekbol[ii]=true;
					}else{
						weekbol[ii]=false;
					}
				}
			}else if (curCheck==3){
				tv.setText(txtrepeatweek);
				weekbol=new boolean[7];
				for(int ii=0;ii<7;ii++){
					// Restores the weekly selection by testing which DateHelper.WEEKASC names
					// appear in the saved description.
					if(txtrepeatweek.contains(DateHelper.WEEKASC[ii])){
						weekbol[ii]=true;
					}else{
						weekbol[ii]=false;
					}
				}
			}
			// oldweek is the last confirmed selection, which the dialog's cancel button restores.
			oldweek=weekbol.clone();
		}else if (i==4){
			if (curCheck!=4){
				// Default monthly day is today's day of month, e.g. on the 15th the text is
				// "每月(15日)".
				checkedItem=(new Date()).getDate();
				tv.setText("每月("+checkedItem+"日)");
			}else{
				tv.setText(txtrepeatweek);
			}
		}
		else if (i==5){
			if (curCheck!=5){
				int weekOfMonth = DateHelper.weekOfMonth();
				String nowstr = DateHelper.getNowString();
				tv.setText("每月("+"每月的"+"第"+weekOfMonth+"个"+nowstr+")");
			}else{
				tv.setText(txtrepeatweek);
			}
		}
	}
	private void popMult(int i){
		if (i==3){
			AlertDialog.Builder buil=new AlertDialog.Builder(RepeatFrequency.this)
			.setTitle("请选择每周重复的周期")
			.setMultiChoiceItems(DateHelper.WEEKASC, weekbol, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which,
						boolean isChecked) {
					weekbol[which]=isChecked;	
				}
			})
			.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	boolean flag=false;
                	String strtmp="";
                	// Joins the ticked WEEKASC names with commas; the description becomes "每周(" +
                	// names + ")".
                	for(int ii=0; ii<weekbol.length ;ii++){
                	if(weekbol[ii]==true)
                	{
                		flag=true;
                		strtmp+=DateHelper.WEEKASC[ii]+",";
                	}
                    }
                	//根据flag的内容来判断用户是否已经选择了任何一天
                	if(flag==false)
                	{
                	Toast.makeText(RepeatFrequency.this, "请选择一个选项", Toast.LENGTH_SHORT).show();
                	// With nothing ticked, a toast is shown and the dialog is marked as not
                	// showing so it stays open.
                	setDialogOnFrount(dialog);
                	}
                	else
                	{
                		oldweek=weekbol.clone();
                		if (strtmp.length()>0){
                			strtmp=strtmp.substring(0,strtmp.length()-1);
                		}
                		txtrepeatweek="每周("+strtmp+")";           		                		                		
                		everyweek.setText(txtrepeatweek);
                    	// Marks the dialog as showing again so it can close after the button
                    	// click.
                    	setDialogDismiss(dialog);
                	}                                        
                 
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	//将之前选中的内容恢复原样
                	weekbol=oldweek.clone();
                	setDialogDismiss(dialog);
                }
            });
			buil.show();
		}else if (i==4){
			AlertDialog.Builder buil=new AlertDialog.Builder(RepeatFrequency.this)
			.setTitle("请选择每月重复的周期")
			.setSingleChoiceItems(monthdays, checkedItem-1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Each tap updates the description and the row text at once; the dialog has no
					// cancel button to undo it.
					checkedItem=which+1;
					txtrepeatweek="每月("+checkedItem+"日)";
					everymonth.setText(txtrepeatweek);
				}
			})
			.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                      setDialogDismiss(dialog);
                }
            });
			buil.show();
		}
	}
	/** 根据用户选择的年月日算出预计的截止日期用于下次选择的参考
	 * @return
	 */
	private String getEndTime(){
		// Builds "yyyy-MM-dd" from the wheels, e.g. year Y, month 3, day 7 gives "Y-03-07"; years
		// are four digits, so the result compares correctly with today's date.
		DecimalFormat df=new DecimalFormat("00");
		int monthnum=Integer.valueOf(monthsList.get(monthWheel1.getCurrentItem()));
		int year=Integer.valueOf(yearsList.get(yearWheel1.getCurrentItem()));
		int day=Integer.valueOf(daysList.get(dayWheel1.getCurrentItem()));
		return year+"-"+df.format(monthnum)+"-"+df.format(day);
	}
	
    public void setDialogOnFrount(DialogInterface dialog){
    	try { 
            // Uses reflection to set the mShowing field of the dialog class's superclass to false,
            // which keeps the dialog on screen after its button is pressed. Any failure is printed
            // and logged, and the dialog is left as it was.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing"); 
            field.setAccessible(true); 
            // 将mShowing变量设为false，表示对话框已关闭 
            field.set(dialog, false); 
        } catch (Exception e) { 
            e.printStackTrace();
            NDLog.e(TAG,"setDialogOnFrount");
        } 
    }	
    public void setDialogDismiss(DialogInterface dialog){
    	try { 
            // Sets the same mShowing field back to true so the dialog can close. It must follow
            // setDialogOnFrount on the same dialog, or that dialog cannot be dismissed by its
            // buttons.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing"); 
            field.setAccessible(true); 
            // 将mShowing变量设为true，使对话框可以关闭 
            field.set(dialog, true); 
        } catch (Exception e) { 
            e.printStackTrace();
            NDLog.e(TAG,"setDialogDismiss");
        } 
    }
	/**
	 * 日期滚轮Adapter
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;
        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            // Wraps a String array for a WheelView, with text size 25 and a sans-serif face.
            super(context, items);
            this.currentValue = current;
            setTextSize(25);
        }
        
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the last index asked for, then lets ArrayWheelAdapter build or reuse the
            // item view.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }


}
