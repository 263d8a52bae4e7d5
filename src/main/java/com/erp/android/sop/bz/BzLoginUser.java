/*
 * Business layer over the login-user table: every method forwards to one static DaLoginUser shared
 * by the static and instance methods alike. Two methods add logic: getTimes parses the stored
 * sync-time strings into Dates, and getLastSyncDataTime picks a fallback start time when no data
 * sync time is stored. The rest pass arguments and results through unchanged, so their null and
 * failure behavior is DaLoginUser's.
 */
package com.erp.android.sop.bz;

import android.text.TextUtils;

import com.erp.android.sop.da.DaLoginUser;
import com.erp.common.util.DateHelper;

import java.util.Calendar;
import java.util.Date;

public class BzLoginUser {
	private static DaLoginUser dal_login = new DaLoginUser();

	/**
	 * “登录用户”表取用户信息
	 * 
	 * @param userID
	 * @return date[0]:lastSyncTime date[1]:lastSyncDataTime
	 */
	public static Date[] getTimes(String userID) {
		// Both slots stay null unless the DAO returns strings and the first one is non-empty; only
		// then are index 0 and 1 parsed by DateHelper.
		Date[] date = new Date[2];
		String[] sDates = dal_login.getTimes(userID);
		if (sDates != null && !TextUtils.isEmpty(sDates[0])) {
			date[0] = DateHelper.buildDate(sDates[0]);
			date[1] = DateHelper.buildDate(sDates[1]);
		}
		return date;
	}

	public Date getLastSyncDataTime(String userID) {
		Date syncDate = dal_login.getLastSyncDataTime(userID);
		// With no stored data sync time, fall back to the last sync time moved back one day, so a
		// sync that ended at noon yields noon of the previous day; with neither stored, start
		// seven days before now.
		if (syncDate == null) {
			syncDate = dal_login.getLastSyncTime(userID);
			if (syncDate != null) {
				syncDate = DateHelper.Add(syncDate, Calendar.DATE, -1);
			} else {
				syncDate = DateHelper.Add(new Date(), Calendar.DATE, -7);
			}
		}
		return syncDate;
	}

	public boolean setLastSyncDataTime(String userID, Date dateTime) {
		return dal_login.setLastSyncDataTime(userID, dateTime);
	}

	public boolean setLastSyncTime(String userID) {
		return dal_login.setLastSyncTime(userID);
	}

	public Date getLastSyncToServerDataTime(String userID) {
		return dal_login.getLastSyncToServerDataTime(userID);
	}

	public boolean setLastSyncToServerDataTime(String userID, Date dateTime) {
		return dal_login.setLastSyncToServerDataTime(userID, dateTime);
	}

	 /**
	    * 更新“登录用户”表的几个时间字段
	    * @param userID
	    * @param dates Date[0]:syncDate Date[1]:syncDataDate Date[2]:toserverDataDate
	    * @return
	    */
	public static boolean updateTimes(String userID,Date[] dates){
		   return dal_login.updateTimes(userID, dates);
	 }
	
	/**
	 * 获取催单的最后请求时间，供催单小红点使用
	 * 
	 * @param userID
	 * @return
	 */
	public Date getdLastSyncRemindOrderTime(String userID) {
		return dal_login.getdLastSyncRemindOrderTime(userID);
	}

	/**
	 * 设置催单的最后请求时间，供催单小红点使用
	 * 
	 * @param userID
	 * @return
	 */
	public boolean setdLastSyncRemindOrderTime(String userID,
			Date dLastSyncRemindOrderTime) {
		return dal_login
				.setdLastSyncRemindOrderTime(userID, dLastSyncRemindOrderTime);
	}

	/**
	 * 获取催单数量
	 * @param userID
	 * @return
	 */
	public int getRemindOrderCount(String userID) {
		return dal_login.getRemindOrderCount(userID);
	}
	/**
	 * 设置催单数量
	 * @param userID
	 * @param remindOrderCount
	 * @return
	 */
	public boolean setRemindOrderCount(String userID, int remindOrderCount) {
		return dal_login.setRemindOrderCount(userID, remindOrderCount);
	}
	
	/**
	 * 获取登录密码
	 * @param userID
	 * @return
	 */
	public static String getPassword(String userID){
		return dal_login.getPassword(userID);
	}
}
