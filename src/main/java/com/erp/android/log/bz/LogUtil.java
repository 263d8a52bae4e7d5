/*
 * Static helpers for log screens. They parse server date strings with one shared pattern and build
 * same-day and is-today checks on it, query and hide the soft keyboard, and prune logs that have
 * no code. Failures in parsing and date comparison are printed and turned into null or false
 * instead of being thrown.
 */
package com.erp.android.log.bz;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.erp.android.log.entity.EnFillLog;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogUtil {
	/**
	 * The pattern takes year/month/day hour:minutes:seconds, with month, day and hour unpadded.
	 * The instance is shared, and SimpleDateFormat is not thread-safe, so it must be used from one
	 * thread at a time.
	 */
	private static final SimpleDateFormat PARSER = new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.getDefault());

	public LogUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取默认解析器
	 * @return 解析器
	 */
	public static SimpleDateFormat getParser(){
		// Returns the shared instance itself, so changing its pattern or zone also changes
		// parseDate.
		return PARSER;
	}
	/**
	 * 将字符串转换为日期
	 * @param ymdstr 日期字符串 
	 * @return 日期对象
	 */
	public static Date parseDate(String ymdstr){
		try {
			return PARSER.parse(ymdstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unparseable or null string ends here as null.
		return null;
	}
	
	/**
	 * 比较两个日期是否是同一天
	 * @param time1 日期1
	 * @param time2 日期2
	 * @return true,同一天; false,非同一天
	 */
	public static boolean sameDay(Date time1, Date time2){
		boolean same = false; 
    	try {
    		Calendar startCalendar = Calendar.getInstance();
        	startCalendar.setTime(time1);
        	Calendar endCalendar = Calendar.getInstance();
        	endCalendar.setTime(time2);
        	// Both dates are compared by year and day of year in the default time zone, so two
        	// times on the same local day match even hours apart.
        	same = (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
        			&& startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return same;
	}
	
	/**
	 * 判断输入日期是否是今天
	 * @param date 日期
	 * @return true,是今天; false,非今天
	 */
	public static boolean today(String date){
		boolean today = false;
		try{
			// An unparseable string gives null, which sameDay turns into false.
			Date fillDate = parseDate(date);
			Date currentDate = new Date();
			today = sameDay(fillDate,currentDate);
		}catch(Exception e){
			e.printStackTrace();
		}
		return today;
	}
	
	/**
	 * 判断输入时间是否是今天
	 * @param date 时间
	 * @return true,是今天; false,非今天
	 */
	public static boolean today(Date date){
		boolean today = false;
		try{
			Date currentDate = new Date();
			today = sameDay(date,currentDate);
		}catch(Exception e){
			e.printStackTrace();
		}
		return today;
	}
	
	/**
	 * 判断键盘是否被激活
	 * @param context 上下文
	 * @return true,被激活; false,未激活
	 */
	public static boolean isActiveKeyboard(Context context){
		// For an activity, the check asks whether the input method is bound to the focused view,
		// and no focus means false. For other contexts it asks whether the input method is active
		// for any view.
		if(context instanceof Activity){
			Activity act = (Activity) context;
			View currentFocus = act.getCurrentFocus();
			if(null == currentFocus){
				return false;
			}
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			return imm.isActive(currentFocus);
		}else{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			return imm.isActive();
		}
	}
	
	/**
	 * 判断键盘是否被其他输入框激活
	 * @param context 上下文
	 * @param currentEditText 当前输入框
	 * @return true,被激活; false,未激活
	 */
	public static boolean isActiveKeyboardByOtherEditView(Context context,View currentEditText){
		boolean isActived = false;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This returns true when the keyboard is not bound to the given view.
		if(!imm.isActive(currentEditText)){
			isActived = true;
		}
		//键盘已经被激活,但是目标不可能是当前的按钮的情况
		if(!isActived){
			// Even when the keyboard is bound to this view, this returns true if the window's
			// focused view is an EditText.
			View findFocusedChild = currentEditText.getRootView().findFocus();
			if(null != findFocusedChild && findFocusedChild instanceof EditText){
				isActived = true;
			}
		}
		return isActived;
	}
	
	/**
	 * 隐藏键盘
	 * @param context 上下文
	 */
	public static void hideKeyboard(Activity context) {
        View focus = context.getCurrentFocus();
        if (null != focus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 hide the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

	public static void filterEmptyCodeLogs(List<EnFillLog> source){
		if(null != source){
			// Matches are collected first and removed afterwards, because removing inside the
			// for-each would throw ConcurrentModificationException.
			ArrayList<EnFillLog> tobeRemove = new ArrayList<>();
			for(EnFillLog e:source){
				if(TextUtils.isEmpty(e.getCode())){
					tobeRemove.add(e);
				}
			}
			source.removeAll(tobeRemove);
		}
	}
}
