/*
 * Stores and reads links between schedule affairs and alarm clocks in the local
 * TM_AffairAssistantWithAlarmClo table, and fetches affair reminders from the server. Each method
 * gets the shared BizDatabaseHelper instance itself, so no setup or call order is needed. Adding a
 * link also sets IsRemind on the linked affair in TM_AffairAssistant; deleting a link leaves that
 * flag as it is.
 */
package com.nd.erp.schedule.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.entity.EnAffairAssistantWithAlarmClock;
import com.nd.erp.schedule.entity.EnAffairClock;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaAffairAssistantWithAlarmClock {
	private static final String TAG = "ERPMobile_DaAffairAssistantWithAlarmClock";
	public DaAffairAssistantWithAlarmClock(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns every link for the clock code, or an empty list when there are none. On an exception
	 * it logs and returns the rows mapped so far. The cursor is closed in finally on every path.
	 */
	public List<EnAffairAssistantWithAlarmClock> getByClockCode(int ClockCode){
		List<EnAffairAssistantWithAlarmClock> enReturn = new ArrayList<EnAffairAssistantWithAlarmClock>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr =
				"select AutoCode, AffairAssistantCode, AlarmClockCode, UserID from TM_AffairAssistantWithAlarmClo where AlarmClockCode=?";
		Cursor cursor = null;
		try {
			cursor = db.query(sqlStr, new String[] { String.valueOf(ClockCode) });
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					EnAffairAssistantWithAlarmClock item = new EnAffairAssistantWithAlarmClock();
					item.setAutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
					item.setAffairAssistantCode(cursor.getInt(cursor.getColumnIndex("AffairAssistantCode")));
					item.setAlarmClockCode(cursor.getInt(cursor.getColumnIndex("AlarmClockCode")));
					item.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
					enReturn.add(item);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getByClockCode]:" + e.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return enReturn;
	}
	
	/*
	 * 根据事务编码从服务器获取对应的提醒
	 */
	public List<EnAffairClock> getERPAffairClockByAffairCodes(String Codes){
		List<EnAffairClock> returnlist=new ArrayList<EnAffairClock>();
		// The server URL is looked up by operation name, and the codes string is sent unchanged as
		// the codes parameter. Any failure is logged and an empty list is returned.
		String REQUEST_URL = SysContext.getServerURL("getAffairClockListByAffairCodes");
		HttpParams params = new HttpParams()
				.add("codes", Codes);
		try {
			returnlist = BizJSONRequest.sendForEntityList(REQUEST_URL, params, EnAffairClock.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPAffairClockByAffairCodes]:" + Log.getStackTraceString(e));
		}
		return returnlist;
	}
	
	//增加一条事务与闹钟间的关联数据，并将事务标记为需提醒
	public int Add(EnAffairAssistantWithAlarmClock en)
	{
		int recordAutoCode = -1;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		ContentValues cv = new ContentValues();
		cv.put(EnAffairAssistantWithAlarmClock.ColumnNames.DB_AffairAssistantCode,en.getAffairAssistantCode());
		cv.put(EnAffairAssistantWithAlarmClock.ColumnNames.DB_AlarmClockCode, en.getAlarmClockCode());
		cv.put(EnAffairAssistantWithAlarmClock.ColumnNames.DB_UserID,en.getUserID());
		// AddTime is the current local time, stored as yyyy-MM-dd HH:mm:ss text.
		cv.put(EnAffairAssistantWithAlarmClock.ColumnNames.DB_AddTime, DateHelper.format("yyyy-MM-dd HH:mm:ss",  new Date()));
		long result = db.insert(EnAffairAssistantWithAlarmClock.DB_TableName,EnAffairAssistantWithAlarmClock.ColumnNames.DB_AutoCode, cv);
		
		// A result of -1 marks a failed insert. Only on success does the entity get the new row id
		// and the affair get IsRemind=1. On failure, the return value is whatever autoCode the
		// entity already held, not necessarily -1.
		if (result != -1L) {
			recordAutoCode = (int) result;
			en.setAutoCode(recordAutoCode);
			String sqlStr = "update TM_AffairAssistant set IsRemind=1 where AffairAssistantCode=?";
			db.execSQL(sqlStr, new Object[] { en.getAffairAssistantCode() });
		}
		return en.getAutoCode();
	}
	
	//删除一条事务与闹钟间的关联数据
	public int delete(EnAffairAssistantWithAlarmClock en){
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "delete from TM_AffairAssistantWithAlarmClo where AffairAssistantCode=? and AlarmClockCode=?";
		// Removes links that match both the affair code and the clock code. On success it returns
		// the entity's autoCode, which is whatever the caller set; it returns -1 if execSQL
		// reports failure.
		boolean result = db.execSQL(sqlStr, new Object[]{ en.getAffairAssistantCode(),en.getAlarmClockCode()});
		return result ? en.getAutoCode() : -1;
	}
	
	//根据闹钟Code删除一条事务与闹钟间的关联数据
	public int deleteByClockCode(EnAffairAssistantWithAlarmClock en){
		BizDatabaseHelper db= BizDatabaseHelper.getInstance();
		String sqlStr = "delete from TM_AffairAssistantWithAlarmClo where  AlarmClockCode=?";
		// Only the entity's clock code is used, so every link for that clock is removed, whichever
		// affair it belongs to.
		boolean result = db.execSQL(sqlStr, new Object[]{ en.getAlarmClockCode()});
		return result ? en.getAutoCode() : -1;
	}
}
