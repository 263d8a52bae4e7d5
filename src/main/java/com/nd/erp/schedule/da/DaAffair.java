/*
 * Stores and reads the schedule's local SQLite data: affair records (TM_Affair), the per-user
 * entries that place an affair in someone's calendar (TM_AffairAssistant), the type links of those
 * entries, alarm clocks and their links, meeting decisions, meeting rooms and notice alarms. It
 * also fetches affairs, daily logs and attention users from the server through BizJSONRequest.
 * Each database method gets the shared BizDatabaseHelper instance per call, and the class keeps no
 * state of its own. An affair and its entries are joined by AffairCode, while types and alarms
 * hang off an entry's AffairAssistantCode. addAffairBody writes the generated AffairCode back onto
 * the EnAffair, and addAffairMemo then stores it in the entry row, so calling them in that order
 * links the two. Most methods log and swallow exceptions and return null, an empty value or -1, so
 * callers must check results rather than catch.
 */
package com.nd.erp.schedule.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.UserWrapper;
import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairMeetingDecision;
import com.nd.erp.schedule.entity.EnAffairType;
import com.nd.erp.schedule.entity.EnAffairWithCalendar;
import com.nd.erp.schedule.entity.EnAlarmClock;
import com.nd.erp.schedule.entity.EnTwoWeekAffair;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.SimplePerson;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.StrHelper;

public class DaAffair {

	/**
	 * Prefix for every NDLog message written by this class; each message also carries the method
	 * name in brackets.
	 */
	private static final String TAG = "ERPMobile_DaAffair";

	public DaAffair() {
		// Boolean.FALSE unboxes to false, so the print never runs; the statement only references
		// the Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 是否有闹钟
	 */
	public boolean hasClock(EnAffair affair) {
		boolean result = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// A count query always returns exactly one row, so getCount() is 1 whether or not any
		// clock is linked, and the answer comes from the counted value.
		String sqlStr = "select count(b.ClockCode) from TM_AffairAssistantWithAlarmClo as a inner join TM_AlarmClock as b on a.AlarmClockCode=b.ClockCode where a.AffairAssistantCode=?";
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairAssistantCode())});
			if(c != null && c.getCount() > 0) {
				
				c.moveToFirst();
				// For example, two clocks linked to the entry give a count of 2 and true, while
				// none gives 0 and false.
				if(c.getInt(0) > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (Exception e) {
			// Any failure is logged and reported as false, the same answer as an entry with no
			// clock.
			NDLog.e(TAG, "[hasClock]:" + e.getStackTrace().toString());
		} finally {
			// Closing in finally releases the cursor even when reading it throws.
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		return result;
	}

	public String getOriginalBeginDate(EnAffair affair) {
		String begin = "";
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Looks up the stored BeginTime text of the logged-in user's entry for this affair, not
		// the entry of the affair's memo user.
		String sqlStr = "SELECT BeginTime from TM_AffairAssistant where  AffairCode =? and UserID =? ";
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[]{affair.getAffairCode()+"",ErpUserConfig.getInstance().getUserCode()});
			// Only the first matching row is used; with no row or on error the empty string is
			// returned unchanged.
			if(c != null && c.getCount() > 0) {				
				if (c.moveToNext()) {
					begin = c.getString(0);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getOriginalBeginDate]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		return begin;
	}
	
	/**
	 * 获取所有的闹钟
	 */
	public List<EnAlarmClock> getClockList(EnAffair affair) {
		List<EnAlarmClock> list = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Uses the same link-table join as hasClock but reads every clock column, so one
		// EnAlarmClock is built per clock linked to the entry.
		String sqlStr = "select b.ClockCode, b.Title, b.UserID, b.ClockType, b.ClockTime, b.ClockSource, b.RepeatMode, b.RepeatValue, b.RepeatBeginDate, b.RepeatEndDate, b.SpaceMinute, b.SpaceBtime, b.SpaceEtime from TM_AffairAssistantWithAlarmClo as a inner join TM_AlarmClock as b on a.AlarmClockCode=b.ClockCode where a.AffairAssistantCode=?";
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairAssistantCode())});
			// The list is created only when rows exist, so an entry without clocks yields null
			// rather than an empty list.
			if(c != null && c.getCount() > 0) {
				list = new ArrayList<EnAlarmClock>();
				
				while(c.moveToNext()) {
					EnAlarmClock alarm = new EnAlarmClock();
					alarm.setClockCode(c.getInt(c.getColumnIndex("ClockCode")));
					alarm.setTitle(c.getString(c.getColumnIndex("Title")));
					alarm.setUserID(c.getString(c.getColumnIndex("UserID")));
					alarm.setClockType(c.getInt(c.getColumnIndex("ClockType")));
					alarm.setClockTime(DateHelper.buildDate(c.getString(c.getColumnIndex("ClockTime"))));
					alarm.setClockSource(c.getInt(c.getColumnIndex("ClockSource")));
					
					alarm.setRepeatMode(c.getInt(c.getColumnIndex("RepeatMode")));
					alarm.setRepeatValue(c.getString(c.getColumnIndex("RepeatValue")));
					// The optional date columns are parsed only when their text is non-empty, so
					// missing repeat or interval bounds leave those fields unset instead of going
					// through buildDate.
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("RepeatBeginDate")))) {
						alarm.setRepeatBeginDate(DateHelper.buildDate(c.getString(c.getColumnIndex("RepeatBeginDate"))));
					}
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("RepeatEndDate")))) {
						alarm.setRepeatEndDate(DateHelper.buildDate(c.getString(c.getColumnIndex("RepeatEndDate"))));
					}
					
					alarm.setSpaceMinute(c.getInt(c.getColumnIndex("SpaceMinute")));
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("SpaceBtime")))) {
						alarm.setSpaceBtime(DateHelper.buildDate(c.getString(c.getColumnIndex("SpaceBtime"))));
					}
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("SpaceEtime")))) {
						alarm.setSpaceEtime(DateHelper.buildDate(c.getString(c.getColumnIndex("SpaceEtime"))));
					}
					
					list.add(alarm);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getClockList]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		return list;
	}
	
	/**
	 * 插入新的闹钟
	 */
	public int addClock(EnAlarmClock alarm) {
		// Writes title, user, type, clock time, repeat mode, repeat value and source; repeat dates
		// and the SpaceMinute, SpaceBtime and SpaceEtime fields are not set by this insert.
		long result;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put(EnAlarmClock.ColumnNames.DB_Title, alarm.getTitle());
		values.put(EnAlarmClock.ColumnNames.DB_UserID, alarm.getUserID());
		values.put(EnAlarmClock.ColumnNames.DB_ClockType, alarm.getClockType());
		values.put(EnAlarmClock.ColumnNames.DB_ClockTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", alarm.getClockTime()));
		values.put(EnAlarmClock.ColumnNames.DB_RepeatMode, alarm.getRepeatMode());
		values.put(EnAlarmClock.ColumnNames.DB_RepeatValue, alarm.getRepeatValue());
		values.put(EnAlarmClock.ColumnNames.DB_ClockSource, alarm.getClockSource());
		
		// The value insert returns is cast to int and stored as the clock's code, so the caller
		// gets the new ClockCode both from the return value and from the alarm object.
		result = db.insert(EnAlarmClock.DB_TableName, EnAlarmClock.ColumnNames.DB_ClockCode, values);
		alarm.setClockCode((int)result);
		
		return alarm.getClockCode();
	}
	
	/**
	 * 删除闹钟
	 */
	public int deleteClock(EnAlarmClock alarm) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "delete from TM_AlarmClock where ClockCode=?";
		// Removes only the TM_AlarmClock row; link rows in TM_AffairAssistantWithAlarmClo are not
		// touched here.
		boolean result =  db.execSQL(sqlStr, new Object[]{alarm.getClockCode()});
		
		// execSQL reports success as a boolean, which becomes the clock code on success and -1
		// otherwise.
		return (result ? alarm.getClockCode() : -1);
	}
	
	/**
	 * 更新新的闹钟时间
	 */
	public int updateClockTime(EnAlarmClock alarm) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "update TM_AlarmClock set ClockTime=? where ClockCode=?";
		// Only ClockTime changes, stored as "yyyy-MM-dd HH:mm:ss" text like addClock; the clock
		// code picks the row.
		boolean result =  db.execSQL(sqlStr, new Object[]{DateHelper.format("yyyy-MM-dd HH:mm:ss", alarm.getClockTime()), alarm.getClockCode()});
		
		return (result ? alarm.getClockCode() : -1);
	}
	
	/**
	 * 获取ERP两周的日程、事件、协办事件
	 */
	public EnTwoWeekAffair getERPWeeksAffairs(String userID, Date beginTime) {
		EnTwoWeekAffair result = null;
		
		String url = SysContext.getServerURL("getAffairs");
		
		// The window runs from beginTime to beginTime plus 22 days, e.g. a begin of 1 March gives
		// an end of 23 March; both ends use DateHelper.DateFormat, whereas getERPAffairs uses
		// DateTimeFormat.
		HttpParams params = new HttpParams()
		.add("userID", userID)
		.add("beginTime", DateHelper.DateFormat(beginTime))
		.add("endTime", DateHelper.DateFormat(DateHelper.Add(beginTime, Calendar.DAY_OF_MONTH, 22)));
		
		try {			
			// Any exception from the request is logged and null is returned, so callers cannot
			// tell an error from an empty response by exception.
			result = BizJSONRequest.sendForEntity(url, params, EnTwoWeekAffair.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPTwoWeekAffairs]:" + e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 获取ERP指定时间段的日程、事件、协办事件
	 */
	public EnTwoWeekAffair getERPAffairs(String userID, Date beginTime, Date endTime) {
		EnTwoWeekAffair result = null;
		
		String url = SysContext.getServerURL("getAffairs");
		
		// Same endpoint as getERPWeeksAffairs, but the caller chooses both ends and both are sent
		// through DateTimeFormat.
		HttpParams params = new HttpParams()
		.add("userID", userID)
		.add("beginTime", DateHelper.DateTimeFormat(beginTime))
		.add("endTime", DateHelper.DateTimeFormat(endTime));
		try {			
			result = BizJSONRequest.sendForEntity(url, params, EnTwoWeekAffair.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPAffairs]:" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * ERP插入区事件日志
	 */
	public List<String> insertERPDailyLog(String userID, Date logDate) {
		List<String> result = null;
		
		String url = SysContext.getServerURL("insertERPDailyLog");
		
		List<String> list = new ArrayList<String>();
		
		// Sends the user and the log date, formatted with DateFormat, to the insertERPDailyLog
		// endpoint.
		HttpParams params = new HttpParams()
		.add("userID", userID)
		.add("logDate", DateHelper.DateFormat(logDate));
		
		try {			
			
			// The server's reply is read as a list of strings; null is returned if the request
			// throws.
			result = BizJSONRequest.sendForEntityList(url, params, String.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[insertERPDailyLog]:" + e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * 获取人名
	 */
	public String getPersonNameFromPersonCode(String personCode) {
		String personName = "";
			try {
				// Maps the work id to a uc id through BzSysFrame and then to a UserWrapper; an
				// unknown user or any exception leaves the empty string.
				long ucId = BzSysFrame.getUcIdByWorkId(personCode);
				UserWrapper user = UserWrapper.id2User(ucId);
				if (user != null) {
					personName = user.name;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		return personName;
	}

	/**
	 * ERP获取关注事件（仅事件）
	 */
	public List<EnAffair> getAttentionERPAffair(String userID, Date beginTime, Date endTime) {
		List<EnAffair> result = null;
		
		String url = SysContext.getServerURL("getEventList");
		
		// Unlike getERPAffairs this calls the getEventList endpoint and reads the reply directly
		// as a list of EnAffair.
		HttpParams params = new HttpParams()
		.add("userID", userID)
		.add("beginTime", DateHelper.DateTimeFormat(beginTime))
		.add("endTime", DateHelper.DateTimeFormat(endTime));
		
		try {
			result = BizJSONRequest.sendForEntityList(url, params, EnAffair.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[getAttentionERPAffair]:" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * ERP获取关注事件（仅事件），并带上所属日历的颜色
	 */
	public List<EnAffair> getAttentionERPAffairWithCalendar(String userID, Date beginTime, Date endTime) {
		List<EnAffair> result = null;
		String url = SysContext.getServerURL("getEventListWithCalendar");
		HttpParams params = new HttpParams()
		.add("userID", userID)
		.add("beginTime", DateHelper.DateTimeFormat(beginTime))
		.add("endTime", DateHelper.DateTimeFormat(endTime));
		try {
			// Each reply item pairs an affair with its calendar; the affair object itself is
			// returned after its colour is filled in.
			List<EnAffairWithCalendar> list = BizJSONRequest.sendForEntityList(url, params, EnAffairWithCalendar.class);
			// A failure in the request leaves result null, while a failure inside the loop returns
			// the items copied so far.
			result = new ArrayList<EnAffair>();
			for(EnAffairWithCalendar enAffairWithCalendar : list) {
				EnAffair resultItem = enAffairWithCalendar.getAffair();
				if(enAffairWithCalendar.getCalendar() != null) {
					// The affair takes its calendar's ColorType; an affair without a calendar gets
					// colour type 6.
					resultItem.setColorType(enAffairWithCalendar.getCalendar().getColorType());
				} else {
					resultItem.setColorType(6);
				}
				
				result.add(resultItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 获取指定ID的日程、事件、协办信息
	 */
	public EnAffair getAffair(int code) {
		EnAffair result = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// The entry and affair tables are joined on AffairCode and filtered by it, so an affair
		// shared by several users yields one row per entry; the entry columns are aliased
		// MemoUserID and IsMemoAvailability because both tables have UserID and IsAvailability.
		String sqlStr = "select a.AffairCode, a.Title, a.Address, a.Memo, a.ParentCode, a.UserID, a.AgentUserID, a.IsRepeat, a.IsUsingCheck, a.IsUsingMeetingDecision, a.IsAvailability, a.XMCode, a.XMFCode, a.MeetingPurpose, b.AffairAssistantCode, b.BeginTime, b.EndTime, b.UserID as MemoUserID, b.CalendarCode, b.ShareType, b.DruckerType, b.LevelType, b.IsAffairType, b.IsRemind, b.IsUsingKpi, b.IsAvailability as IsMemoAvailability, b.IsCanEdit from TM_AffairAssistant as b inner join TM_Affair as a on a.AffairCode=b.AffairCode where a.AffairCode=?";
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[]{String.valueOf(code)});
			if(c != null && c.getCount() > 0) {
				// Only the first row is read, so for a shared affair the entry fields come from
				// whichever entry SQLite returns first.
				c.moveToFirst();
				result = new EnAffair();
				result.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
				result.setTitle(c.getString(c.getColumnIndex("Title")));
				result.setAddress(c.getString(c.getColumnIndex("Address")));
				result.setMemo(c.getString(c.getColumnIndex("Memo")));
				result.setParentCode(c.getInt(c.getColumnIndex("ParentCode")));
				result.setUserID(c.getString(c.getColumnIndex("UserID")));
				result.setAgentUserID(c.getString(c.getColumnIndex("AgentUserID")));
				result.setIsRepeat(c.getInt(c.getColumnIndex("IsRepeat")));
				result.setIsUsingCheck(c.getInt(c.getColumnIndex("IsUsingCheck")));
				result.setIsUsingMeetingDecision(c.getInt(c.getColumnIndex("IsUsingMeetingDecision")));	
				result.setIsAvailability(c.getInt(c.getColumnIndex("IsAvailability")));	
				result.setXMCode(c.getString(c.getColumnIndex("XMCode")));	
				result.setXMFCode(c.getString(c.getColumnIndex("XMFCode")));	
				result.setMeetingPurpose(c.getString(c.getColumnIndex("MeetingPurpose")));	
			
				result.setAffairAssistantCode(c.getInt(c.getColumnIndex("AffairAssistantCode")));
				
				// BeginTime and EndTime are parsed only when present, so empty text leaves the
				// dates unset.
				if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("BeginTime")))) {
					result.setBeginTime(DateHelper.buildDate(c.getString(c.getColumnIndex("BeginTime"))));
				}
				if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("EndTime")))) {
					result.setEndTime(DateHelper.buildDate(c.getString(c.getColumnIndex("EndTime"))));
				}
				result.setMemoUserID(c.getString(c.getColumnIndex("MemoUserID")));
				result.setCalendarCode(c.getInt(c.getColumnIndex("CalendarCode")));
				result.setShareType(c.getInt(c.getColumnIndex("ShareType")));
				result.setDruckerType(c.getInt(c.getColumnIndex("DruckerType")));
				result.setLevelType(c.getInt(c.getColumnIndex("LevelType")));
				result.setIsAffairType(c.getInt(c.getColumnIndex("IsAffairType")));
				result.setIsRemind(c.getInt(c.getColumnIndex("IsRemind")));
				result.setIsUsingKpi(c.getInt(c.getColumnIndex("IsUsingKpi")));
				result.setIsMemoAvailability(c.getInt(c.getColumnIndex("IsMemoAvailability")));
				result.setIsCanEdit(c.getInt(c.getColumnIndex("IsCanEdit")));
				
				//读取对应的事件类别			
				sqlStr = "select TypeCode from TM_AffairType where AffairAssistantCode=?";
				// A second query fetches the entry's type codes by AffairAssistantCode; the outer
				// cursor stays open while it runs.
				Cursor c1 = db.query(sqlStr, new String[]{String.valueOf(result.getAffairAssistantCode())});
				try {
					if(c1 != null && c1.getCount() > 0) {
						String typeCode = "";
						while(c1.moveToNext()) {
							// Codes are joined with a trailing comma, e.g. types 2 and 7 give
							// "2,7,"; that string splits back into two parts in addAffairMemo.
							typeCode += c1.getInt(c1.getColumnIndex("TypeCode")) + ",";
						}
						// TypeCode stays unset when the entry has no type rows.
						if(typeCode.length() > 0) {
							result.setTypeCode(typeCode);
						}
					}
				} catch (Exception e1) {
					NDLog.e(TAG, "[getAffair]:" + e1.getStackTrace().toString());
					e1.printStackTrace();
				} finally {
					// The inner cursor has its own finally, so an error while reading types is
					// logged and the affair already built is still returned.
					if(c1 != null) {
						c1.close();
						c1 = null;
					}
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getAffair]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		return result;
	}
	
	/**
	 * 获取指定AffairCode的所有事件、协办事件
	 */
	public List<EnAffair> getAffairList(int code) {
		List<EnAffair> list = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Same join and filter as getAffair, but every row becomes its own EnAffair, giving one
		// item per user entry of the affair.
		String sqlStr = "select a.AffairCode, a.Title, a.Address, a.Memo, a.ParentCode, a.UserID, a.AgentUserID, a.IsRepeat, a.IsUsingCheck, a.IsUsingMeetingDecision, a.IsAvailability, a.XMCode, a.XMFCode, a.MeetingPurpose, b.AffairAssistantCode, b.BeginTime, b.EndTime, b.UserID as MemoUserID, b.CalendarCode, b.ShareType, b.DruckerType, b.LevelType, b.IsAffairType, b.IsRemind, b.IsUsingKpi, b.IsAvailability as IsMemoAvailability, b.IsCanEdit from TM_AffairAssistant as b inner join TM_Affair as a on a.AffairCode=b.AffairCode where a.AffairCode=?";
		Cursor c = null;
		// Logs the SQL at verbose level before it runs.
		NDLog.v(TAG, "[getAffairList]:" + sqlStr);
		try {
			c = db.query(sqlStr, new String[]{String.valueOf(code)});
			if(c != null && c.getCount() > 0) {
				list = new ArrayList<EnAffair>();
				
				// Each row issues its own type query, so an affair with many entries costs one
				// extra query per entry.
				while(c.moveToNext()) { 
					EnAffair affair = new EnAffair();
					affair.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
					affair.setTitle(c.getString(c.getColumnIndex("Title")));
					affair.setAddress(c.getString(c.getColumnIndex("Address")));
					affair.setMemo(c.getString(c.getColumnIndex("Memo")));
					affair.setParentCode(c.getInt(c.getColumnIndex("ParentCode")));
					affair.setUserID(c.getString(c.getColumnIndex("UserID")));
					affair.setAgentUserID(c.getString(c.getColumnIndex("AgentUserID")));
					affair.setIsRepeat(c.getInt(c.getColumnIndex("IsRepeat")));
					affair.setIsUsingCheck(c.getInt(c.getColumnIndex("IsUsingCheck")));
					affair.setIsUsingMeetingDecision(c.getInt(c.getColumnIndex("IsUsingMeetingDecision")));
					affair.setIsAvailability(c.getInt(c.getColumnIndex("IsAvailability")));
					affair.setXMCode(c.getString(c.getColumnIndex("XMCode")));
					affair.setXMFCode(c.getString(c.getColumnIndex("XMFCode")));
					affair.setMeetingPurpose(c.getString(c.getColumnIndex("MeetingPurpose")));
					
					affair.setAffairAssistantCode(c.getInt(c.getColumnIndex("AffairAssistantCode")));					
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("BeginTime")))) {
						affair.setBeginTime(DateHelper.buildDate(c.getString(c.getColumnIndex("BeginTime"))));
					}
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("EndTime")))) {
						affair.setEndTime(DateHelper.buildDate(c.getString(c.getColumnIndex("EndTime"))));
					}
					affair.setMemoUserID(c.getString(c.getColumnIndex("MemoUserID")));
					affair.setCalendarCode(c.getInt(c.getColumnIndex("CalendarCode")));
					affair.setShareType(c.getInt(c.getColumnIndex("ShareType")));
					affair.setDruckerType(c.getInt(c.getColumnIndex("DruckerType")));
					affair.setLevelType(c.getInt(c.getColumnIndex("LevelType")));
					affair.setIsAffairType(c.getInt(c.getColumnIndex("IsAffairType")));
					affair.setIsRemind(c.getInt(c.getColumnIndex("IsRemind")));
					affair.setIsUsingKpi(c.getInt(c.getColumnIndex("IsUsingKpi")));
					affair.setIsMemoAvailability(c.getInt(c.getColumnIndex("IsMemoAvailability")));
					affair.setIsCanEdit(c.getInt(c.getColumnIndex("IsCanEdit")));
					
					//读取对应的事件类别
					sqlStr = "select TypeCode from TM_AffairType where AffairAssistantCode=?";
					Cursor c1 = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairAssistantCode())});
					try {
						if(c1 != null && c1.getCount() > 0) {
							String typeCode = "";
							while(c1.moveToNext()) {
								typeCode += c1.getInt(c1.getColumnIndex("TypeCode")) + ",";
							}
							if(typeCode.length() > 0) {
								affair.setTypeCode(typeCode);
							}
						}
					} catch (Exception e1) {
						NDLog.e(TAG, "[getAffairList]:" + e1.getStackTrace().toString());
						e1.printStackTrace();
					} finally {
						if(c1 != null) {
							c1.close();
							c1 = null;
						}
					}
					
					list.add(affair);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getAffairList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		return list;
	}
	
	/**
	 * 获取指定用户在指定时间段内的所有事件、协办事件
	 */
	public List<EnAffair> getAffairList(String userID, Date beginTime, Date endTime) {
		// Delegates with filter set to false, so no type codes are excluded from the type join.
		return getAffairList(userID, beginTime, endTime, false);
	}

	/**
	 * 获取指定用户在指定时间段内的所有事件、协办事件
	 * @param filter 为true时，关联事件类别时排除类别1、3、5、12
	 */
	public List<EnAffair> getAffairList(String userID, Date beginTime, Date endTime, boolean filter) {
		List<EnAffair> list = null;
		// Parameter order follows the placeholders: the user, then the window end compared with
		// BeginTime, then the window start compared with EndTime.
		String[] params = new String[3];
		params[0] = userID;
		params[1] = DateHelper.DateTimeFormat(endTime);
		params[2] = DateHelper.DateTimeFormat(beginTime);

		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// The left joins keep entries that have no calendar or no type; a calendar matches only
		// when both its code and its owner match the entry. An entry with several types yields one
		// row per type, so it appears several times in the list.
		String sqlStr = "select " +
				"a.AffairCode, a.Title, a.Address, a.Memo, a.ParentCode, a.UserID, a.AgentUserID, a.IsRepeat, a.IsUsingCheck, a.IsUsingMeetingDecision, a.IsAvailability, a.XMCode, a.XMFCode, a.MeetingPurpose, b.AffairAssistantCode, b.BeginTime, b.EndTime, b.UserID as MemoUserID, b.CalendarCode, b.ShareType, b.DruckerType, b.LevelType, b.IsAffairType, b.IsRemind, b.IsUsingKpi, b.IsAvailability as IsMemoAvailability, b.IsCanEdit, c.colorType, d.TypeCode from ((TM_AffairAssistant as b inner join TM_Affair as a on a.AffairCode=b.AffairCode) " +
				"left join TM_Calendar as c  on b.CalendarCode=c.CalendarCode and c.userId= b.userId) " +
				"left join TM_AffairType as d on b.AffairAssistantCode=d.AffairAssistantCode ";
		if(filter) {
			// These conditions are appended to the ON clause of the type join, not to WHERE, so an
			// entry whose only types are excluded still appears with null type columns instead of
			// being dropped.
			sqlStr+="and d.TypeCode<>1 and d.TypeCode<>3 and d.TypeCode<>5 and d.TypeCode<>12 ";
		}
		// Selects entries overlapping the window: starting before its end and ending after its
		// start. For a 09:00–10:00 window an 08:30–09:15 entry matches, while a 10:00–11:00 entry
		// does not, since its begin is not before 10:00. Results are ordered by begin time.
		sqlStr+="where b.UserID=? and julianday(b.BeginTime,'localtime')<julianday(?,'localtime') and julianday(b.EndTime,'localtime')>julianday(?,'localtime')" +
				"order by b.BeginTime";

		Cursor c = null;
		try {
			c = db.query(sqlStr, params);
			if(c != null && c.getCount() > 0) {
				list = new ArrayList<EnAffair>();
				
				while(c.moveToNext()) {
					EnAffair affair = new EnAffair();
					affair.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
					// Titles are HTML-decoded here, while getAffair and the other getAffairList
					// overload keep them as stored.
					affair.setTitle(StrHelper.htmlDecode(c.getString(c.getColumnIndex("Title"))));
					affair.setAddress(c.getString(c.getColumnIndex("Address")));
					affair.setMemo(c.getString(c.getColumnIndex("Memo")));
					affair.setParentCode(c.getInt(c.getColumnIndex("ParentCode")));
					affair.setUserID(c.getString(c.getColumnIndex("UserID")));
					affair.setAgentUserID(c.getString(c.getColumnIndex("AgentUserID")));
					affair.setIsRepeat(c.getInt(c.getColumnIndex("IsRepeat")));
					affair.setIsUsingCheck(c.getInt(c.getColumnIndex("IsUsingCheck")));
					affair.setIsUsingMeetingDecision(c.getInt(c.getColumnIndex("IsUsingMeetingDecision")));
					affair.setIsAvailability(c.getInt(c.getColumnIndex("IsAvailability")));
					affair.setXMCode(c.getString(c.getColumnIndex("XMCode")));
					affair.setXMFCode(c.getString(c.getColumnIndex("XMFCode")));
					affair.setMeetingPurpose(c.getString(c.getColumnIndex("MeetingPurpose")));
					
					affair.setAffairAssistantCode(c.getInt(c.getColumnIndex("AffairAssistantCode")));					
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("BeginTime")))) {
						affair.setBeginTime(DateHelper.buildDate(c.getString(c.getColumnIndex("BeginTime"))));
					}
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("EndTime")))) {
						affair.setEndTime(DateHelper.buildDate(c.getString(c.getColumnIndex("EndTime"))));
					}
					affair.setMemoUserID(c.getString(c.getColumnIndex("MemoUserID")));
					affair.setCalendarCode(c.getInt(c.getColumnIndex("CalendarCode")));
					affair.setShareType(c.getInt(c.getColumnIndex("ShareType")));
					affair.setDruckerType(c.getInt(c.getColumnIndex("DruckerType")));
					affair.setLevelType(c.getInt(c.getColumnIndex("LevelType")));
					affair.setIsAffairType(c.getInt(c.getColumnIndex("IsAffairType")));
					affair.setIsRemind(c.getInt(c.getColumnIndex("IsRemind")));
					affair.setIsUsingKpi(c.getInt(c.getColumnIndex("IsUsingKpi")));
					affair.setIsMemoAvailability(c.getInt(c.getColumnIndex("IsMemoAvailability")));
					affair.setIsCanEdit(c.getInt(c.getColumnIndex("IsCanEdit")));
					affair.setColorType(c.getInt(c.getColumnIndex("ColorType")));
					// TypeCode holds only this row's single code as text, e.g. "4", without the
					// trailing comma that getAffair builds.
					affair.setTypeCode(""+c.getInt(c.getColumnIndex("TypeCode")));
					list.add(affair);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getAffairList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}

		return list;
	}

	/**
	 * 添加日程
	 */
	public int addAffairBody(EnAffair affair) {
		// Inserts the shared affair record; per-user entries are written separately by
		// addAffairMemo.
		long result;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put(EnAffair.ColumnNames.DB_Title, affair.getTitle());
		values.put(EnAffair.ColumnNames.DB_Address, affair.getAddress());
		values.put(EnAffair.ColumnNames.DB_Memo, affair.getMemo());
		values.put(EnAffair.ColumnNames.DB_ParentCode, affair.getParentCode());
		values.put(EnAffair.ColumnNames.DB_UserID, affair.getUserID());
		values.put(EnAffair.ColumnNames.DB_AgentUserID, affair.getAgentUserID());
		values.put(EnAffair.ColumnNames.DB_IsRepeat, affair.getIsRepeat());
		values.put(EnAffair.ColumnNames.DB_IsUsingCheck, affair.getIsUsingCheck());
		values.put(EnAffair.ColumnNames.DB_IsAvailability, affair.getIsAvailability());
		
		// AddTime defaults to the current time when the caller left it unset.
		if(affair.getAddTime() != null) {
			values.put(EnAffair.ColumnNames.DB_AddTime, DateHelper.DateTimeFormat(affair.getAddTime()));
		} else {
			values.put(EnAffair.ColumnNames.DB_AddTime, DateHelper.DateTimeFormat(new Date()));
		}
		values.put(EnAffair.ColumnNames.DB_XMCode, affair.getXMCode());
		values.put(EnAffair.ColumnNames.DB_XMFCode, affair.getXMFCode());
		values.put(EnAffair.ColumnNames.DB_MeetingPurpose, affair.getMeetingPurpose());
		values.put(EnAffair.ColumnNames.DB_IsUsingMeetingDecision, affair.getIsUsingMeetingDecision());
		
		// The generated AffairCode is written back onto the affair so that a following
		// addAffairMemo stores it in the entry row.
		result = db.insert(EnAffair.DB_TableName_Body, EnAffair.ColumnNames.DB_AffairCode, values);
		affair.setAffairCode((int)result);
		
		return affair.getAffairCode();
	}

	/**
	 * 删除日程
	 */
	public int deleteAffairBody(EnAffair affair) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "delete from TM_Affair where AffairCode=?";
		// Removes only the TM_Affair record; entries and their types are removed by
		// deleteAffairMemoByAffairMemoCode or deleteAffairMemoByAffairCode.
		boolean result =  db.execSQL(sqlStr, new Object[]{affair.getAffairCode()});
		
		return (result ? affair.getAffairCode() : -1);
	}

	/**
	 * 更新日程
	 */
	public int updateAffairBody(EnAffair affair) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		
		ContentValues values = new ContentValues();
		// Only these columns are written; ParentCode, AgentUserID, IsUsingCheck, IsAvailability,
		// IsUsingMeetingDecision and AddTime keep their stored values.
		values.put(EnAffair.ColumnNames.DB_Title, affair.getTitle());
		values.put(EnAffair.ColumnNames.DB_Address, affair.getAddress());
		values.put(EnAffair.ColumnNames.DB_Memo, affair.getMemo());
		values.put(EnAffair.ColumnNames.DB_IsRepeat, affair.getIsRepeat());
		values.put(EnAffair.ColumnNames.DB_XMCode, affair.getXMCode());
		values.put(EnAffair.ColumnNames.DB_XMFCode, affair.getXMFCode());
		values.put(EnAffair.ColumnNames.DB_UserID, affair.getUserID());
		values.put(EnAffair.ColumnNames.DB_MeetingPurpose, affair.getMeetingPurpose());
		
		int result = db.update(EnAffair.DB_TableName_Body, values, "AffairCode=?", 
				new String[]{String.valueOf(affair.getAffairCode())});
		
		// The AffairCode is returned when at least one row was updated, otherwise -1.
		return (result > 0 ? affair.getAffairCode() : -1);
	}
	
	/**
	 * 新增日程实体
	 */
	public int[] addAffairMemo(EnAffair affair) {
		// Passes isRefresh as false, so type rows are inserted along with the entry.
		return addAffairMemo(affair, false);
	}

	/**
	 * 新增日程实体
	 * @return 第一个元素为新日程实体的编号，其后为新插入的事件类别编号；插入失败时为null
	 */
	public int[] addAffairMemo(EnAffair affair, Boolean isRefresh) {
		long next;
		int[] result = null;

		BizDatabaseHelper db = BizDatabaseHelper.getInstance();

		// A missing EventEditTime is set to now on the caller's object itself, so the caller sees
		// the changed value afterwards.
		if(affair.getEventEditTime() == null) {
			affair.setEventEditTime(new Date());
		}

		ContentValues values = new ContentValues();
		values.put(EnAffair.ColumnNames.DB_AffairCode, affair.getAffairCode());
		// The entry's UserID column takes the memo user, the owner of this entry, not the affair's
		// creator in getUserID.
		values.put(EnAffair.ColumnNames.DB_UserID, affair.getMemoUserID());
		values.put(EnAffair.ColumnNames.DB_BeginTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", affair.getBeginTime()));
		values.put(EnAffair.ColumnNames.DB_EndTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", affair.getEndTime()));

		values.put(EnAffair.ColumnNames.DB_CalendarCode, affair.getCalendarCode());
		values.put(EnAffair.ColumnNames.DB_ShareType, affair.getShareType());
		values.put(EnAffair.ColumnNames.DB_DruckerType, affair.getDruckerType());
		values.put(EnAffair.ColumnNames.DB_LevelType, affair.getLevelType());
		values.put(EnAffair.ColumnNames.DB_IsRemind, affair.getIsRemind());
		values.put(EnAffair.ColumnNames.DB_IsAffairType, affair.getIsAffairType());
		values.put(EnAffair.ColumnNames.DB_IsAvailability, affair.getIsMemoAvailability());
		values.put(EnAffair.ColumnNames.DB_IsCanEdit, affair.getIsCanEdit());

		values.put(EnAffair.ColumnNames.DB_EventCodeSign, affair.getEventCodeSign());
		values.put(EnAffair.ColumnNames.DB_EventCodeEditSign, affair.getEventCodeEditSign());
		values.put(EnAffair.ColumnNames.DB_EventEditTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", affair.getEventEditTime()));

		// The generated entry code is stored on the affair before the result is checked, and the
		// code treats -1 as a failed insert, in which case null is returned.
		next = db.insert(EnAffair.DB_TableName_Memo, EnAffair.ColumnNames.DB_AffairAssistantCode, values);
		affair.setAffairAssistantCode((int)next);

		if(next != -1) {

			if(affair.getIsAffairType() == 1) {
				// TypeCode is split on commas; Java's split drops trailing empty strings, so
				// "2,7," gives ["2","7"] and an array of length 3.
				String[] types = affair.getTypeCode().split(",");
				result = new int[types.length + 1];

				result[0] = affair.getAffairAssistantCode();
				// With isRefresh true no type rows are inserted, and every slot after index 0
				// stays 0.
				if(!isRefresh) {
					//插入新的事件类别
					for(int i=0, len = types.length; i < len; i++) {				
						values = new ContentValues();
						values.put(EnAffairType.ColumnNames.DB_AffairAssistantCode, affair.getAffairAssistantCode());
						values.put(EnAffairType.ColumnNames.DB_TypeCode, types[i]);
						values.put(EnAffairType.ColumnNames.DB_AddTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", new Date()));
						values.put(EnAffairType.ColumnNames.DB_SourceCode, affair.getSourceCode());
						next = db.insert(EnAffairType.DB_TableName, EnAffairType.ColumnNames.DB_AutoCode, values);
						// Each slot after the first holds the AutoCode returned for the matching
						// type row, in the order of the codes in TypeCode.
						result[i+1] = (int) next;
					}
				}
			} else {
				// Entries not flagged as typed return only their own code.
				result = new int[1];
				result[0] = affair.getAffairAssistantCode();
			}
		}

		return result;
	}
	
	/**
	 * 以AffairAssistantCode删除日程实体
	 * @return 依次为日程实体编号、闹钟关联记录编号、事件类别编号；失败时为null
	 */	
	public int[][] deleteAffairMemoByAffairMemoCode(EnAffair affair) {
		// Slot 0 is the entry code; slots 1 and 2 stay null when the entry has no alarm links or
		// no type rows.
		int[][] codes = new int[3][];
		boolean result = false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// The reads and the three deletes share one transaction; setTransactionSuccessful is
		// reached only when all of them run, and endTransaction in finally then either commits or
		// rolls back.
		db.beginTransaction();
		codes[0] = new int[]{affair.getAffairAssistantCode()};
		try {
			//获取闹钟关联记录的编号			
			String sqlStr = "select AutoCode from TM_AffairAssistantWithAlarmClo where AffairAssistantCode=?";
			// The AutoCodes of the rows about to be removed are read first, so the caller receives
			// the codes of what was deleted.
			Cursor c = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairAssistantCode())});
			if(c != null && c.getCount() > 0) {
				codes[1] = new int[c.getCount()];
				int i = 0;
				while(c.moveToNext()) {
					codes[1][i] = c.getInt(c.getColumnIndex("AutoCode"));
					i++;
				}
			}
			if(c != null) {
				c.close();
				c = null;
			}

			//获取AffairType的编号			
			sqlStr = "select AutoCode from TM_AffairType where AffairAssistantCode=?";
			c = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairAssistantCode())});
			if(c != null && c.getCount() > 0) {
				codes[2] = new int[c.getCount()];
				int i = 0;
				while(c.moveToNext()) {
					codes[2][i] = c.getInt(c.getColumnIndex("AutoCode"));
					i++;
				}
			}
			if(c != null) {
				c.close();
			}

			//1.删除对应事件类别
			sqlStr = "delete from TM_AffairType where AffairAssistantCode=?";		
			// Types, then the entry, then the alarm links are deleted; clocks in TM_AlarmClock
			// themselves are not removed here.
			db.execSQL(sqlStr, new Object[]{String.valueOf(affair.getAffairAssistantCode())});
			//2.删除日程实体
			sqlStr = "delete from TM_AffairAssistant where AffairAssistantCode=?";		
			db.execSQL(sqlStr, new Object[]{String.valueOf(affair.getAffairAssistantCode())});
			//3.删除闹钟关联记录
			sqlStr = "delete from TM_AffairAssistantWithAlarmClo where AffairAssistantCode=?";		
			db.execSQL(sqlStr, new Object[]{String.valueOf(affair.getAffairAssistantCode())});

			result = true;
			db.setTransactionSuccessful();
		} catch (Exception e) {
			NDLog.e(TAG, "[deleteAffairMemoByAffairMemoCode]:" + e.getStackTrace().toString());
		} finally {
			db.endTransaction();
		}

		// After a rollback the whole result becomes null rather than a partly filled array.
		if(!result) {
			codes = null;
		}

		return codes;
	}
	
	/**
	 * 以AffairCode删除所有的日程实体
	 * @param personList 收集被删除日程实体所属的用户
	 * @return 依次为日程实体编号列表、事件类别编号列表；失败时为null
	 */
	public List<List<Integer>> deleteAffairMemoByAffairCode(EnAffair affair, List<String> personList) {
		// The transaction covers the lookup and both deletes, so a failure leaves all rows in
		// place.
		boolean isSuccess = false;
		List<List<Integer>> result = new ArrayList<List<Integer>>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		db.beginTransaction();
		try {
			// The left join starts from TM_AffairAssistant, so each entry yields one row per type,
			// or one row with null type columns if it has none. AffairAssistantCode is read from
			// a, the entry table, so every entry is listed.
			String sqlStr = "select b.AutoCode, a.AffairAssistantCode,a.UserID from TM_AffairAssistant a left join TM_AffairType b on a.AffairAssistantCode=b.AffairAssistantCode where a.AffairCode=?";
			Cursor c = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairCode())});

			List<Integer> types = new ArrayList<Integer>();
			List<Integer> codes = new ArrayList<Integer>();
			if(c != null && c.getCount() > 0) {
				while(c.moveToNext()) { 				
					String tmp = c.getString(c.getColumnIndex("AutoCode"));
					String tmp2 = c.getString(c.getColumnIndex("AffairAssistantCode"));
					String dealID = c.getString(c.getColumnIndex("UserID"));	
					// One UserID is added per joined row, so an entry with three types adds its
					// user three times; personList is filled even when the method later fails and
					// returns null.
					personList.add(dealID);
					if(!TextUtils.isEmpty(tmp)) {
						types.add(Integer.parseInt(tmp));
					}
					if(!TextUtils.isEmpty(tmp2)) {
						// An entry spans one row per type, so indexOf keeps each entry code once.
						if(codes.indexOf(Integer.parseInt(tmp2)) == -1) {
							codes.add(Integer.parseInt(tmp2));	
						}					
					}
				}
			}
			if(c != null) {
				c.close();
				c = null;
			}
			
			// The returned lists are the same objects filled above and may still change below, so
			// the result reflects any code added later.
			result.add(codes);
			result.add(types);

			String type_code = "";
			String code_code = "";

			// The codes are joined into comma lists for the IN clauses, e.g. entry codes 11 and 12
			// become "11,12" once the trailing comma is cut.
			for (int i = 0; i < types.size(); i++) {
				type_code += String.valueOf(types.get(i)) + ",";
			}

			for (int j = 0; j < codes.size(); j++) {
				code_code += String.valueOf(codes.get(j)) + ",";
			}

			if(type_code.length() > 0) {
				type_code = type_code.substring(0, type_code.length() - 1);
			}
			// codes holds every entry of the affair. If it is empty, the entry codes
			// are read again from TM_AffairAssistant directly.
			if(code_code.length() > 0) {
				code_code = code_code.substring(0, code_code.length() - 1);
			} else {
				sqlStr = "SELECT AffairAssistantCode FROM TM_AffairAssistant where AffairCode=?";
				c = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairCode())});
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {
						String tmp = c.getString(c.getColumnIndex("AffairAssistantCode"));
						code_code += tmp + ",";
					}
					c.close();
				}
				if (code_code.length() > 0) {
					code_code = code_code.substring(0, code_code.length() - 1);
				}
				codes.add(Integer.parseInt(code_code));
			}

			//1.删除所有的事件类别			
			sqlStr = "delete from TM_AffairType where AffairAssistantCode in (" + code_code + ")";
			db.execSQL(sqlStr);

			//2.删除所有日程实体
			sqlStr = "delete from TM_AffairAssistant where AffairAssistantCode in (" + code_code + ")";		
			db.execSQL(sqlStr);

			isSuccess = true;
			db.setTransactionSuccessful();
		} catch (Exception e) {
			NDLog.e(TAG, "[deleteAffairMemoByAffairCode]:" + e.getStackTrace().toString());
		} finally {
			db.endTransaction();
		}

		// On failure null is returned, even though the lists above may have been partly filled.
		if(!isSuccess) {
			result = null;			
		}

		return result;
	}
	
	/**
	 * 更新日程实体
	 * @return 依次为日程实体编号、被删除的事件类别编号、新插入的事件类别编号；更新失败时仅为"-1"
	 */
	public List<String> updateAffairMemo(EnAffair affair) {
		// Nothing here runs in a transaction: the entry update, the old type removal and each new
		// type insert commit on their own.
		List<String> result = new ArrayList<String>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();

		try {
			ContentValues values = new ContentValues();
			values.put(EnAffair.ColumnNames.DB_AffairCode, affair.getAffairCode());
			values.put(EnAffair.ColumnNames.DB_UserID, affair.getMemoUserID());
			
			values.put(EnAffair.ColumnNames.DB_BeginTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", affair.getBeginTime()));
			values.put(EnAffair.ColumnNames.DB_EndTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", affair.getEndTime()));
	
			values.put(EnAffair.ColumnNames.DB_CalendarCode, affair.getCalendarCode());
			values.put(EnAffair.ColumnNames.DB_ShareType, affair.getShareType());
			values.put(EnAffair.ColumnNames.DB_DruckerType, affair.getDruckerType());
			values.put(EnAffair.ColumnNames.DB_LevelType, affair.getLevelType());
			values.put(EnAffair.ColumnNames.DB_IsAffairType, affair.getIsAffairType());
			values.put(EnAffair.ColumnNames.DB_IsAvailability, affair.getIsMemoAvailability());
			values.put(EnAffair.ColumnNames.DB_IsCanEdit, affair.getIsCanEdit());
			
			values.put(EnAffair.ColumnNames.DB_EventCodeSign, affair.getEventCodeSign());
			values.put(EnAffair.ColumnNames.DB_EventCodeEditSign, affair.getEventCodeEditSign());
			// ContentValues keeps one value per key, so the put at the later EventEditTime line
			// replaces this one with the "yyyy-MM-dd HH:mm:ss" form.
			if(affair.getEventEditTime() != null) {
				values.put(EnAffair.ColumnNames.DB_EventEditTime, DateHelper.DateTimeFormat(affair.getEventEditTime()));
			} else {
				values.put(EnAffair.ColumnNames.DB_EventEditTime, DateHelper.DateTimeFormat(new Date()));
			}
			
			Date tmp = affair.getEventEditTime();
			if(tmp == null) {
				tmp = new Date();
			}
			values.put(EnAffair.ColumnNames.DB_EventEditTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", tmp));
			// Unlike addAffairMemo, IsRemind is not written, so it keeps its stored value.
			int code = db.update(EnAffair.DB_TableName_Memo, values, 
					"AffairAssistantCode=?", 
					new String[]{String.valueOf(affair.getAffairAssistantCode())});
			// When no entry row matched, the result is the single element "-1".
			if(code > 0) {					
				//取出所有的原类别编号
				String deleteCodes = "";
				String insertCodes = "";
				String sqlStr = "select AutoCode from TM_AffairType where AffairAssistantCode=?";
				// The old type AutoCodes are gathered before all type rows of the entry are
				// deleted, so the caller learns which rows were removed.
				Cursor c = db.query(sqlStr, new String[]{String.valueOf(affair.getAffairAssistantCode())});
				if(c != null && c.getCount() > 0) {
					while(c.moveToNext()) {
						deleteCodes += c.getInt(0) + ",";
					}
					
					//删除
					String sqlStr1 = "delete from TM_AffairType where AffairAssistantCode=?";
					db.execSQL(sqlStr1, new String[]{String.valueOf(affair.getAffairAssistantCode())});
				}
				if(c != null) {
					c.close();
					c = null;
				}

				// New types are inserted only when IsAffairType is 1, so clearing the flag just
				// removes the old types.
				if(affair.getIsAffairType() == 1) {
					String[] types = affair.getTypeCode().split(",");

					//插入新的事件类别
					for(int i=0, len = types.length; i < len; i++) {				
						values = new ContentValues();
						values.put(EnAffairType.ColumnNames.DB_AffairAssistantCode, affair.getAffairAssistantCode());
						values.put(EnAffairType.ColumnNames.DB_TypeCode, types[i]);
						values.put(EnAffairType.ColumnNames.DB_AddTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", new Date()));
						values.put(EnAffairType.ColumnNames.DB_SourceCode, affair.getSourceCode());
						long next = db.insert(EnAffairType.DB_TableName, EnAffairType.ColumnNames.DB_AutoCode, values);
						insertCodes += (int)next + ",";
					}
				}
				
				// The trailing comma is cut, e.g. "5,6," becomes "5,6"; an empty string stays
				// empty.
				if(!deleteCodes.isEmpty()) {
					deleteCodes = deleteCodes.substring(0,  deleteCodes.length() - 1);
				}
				if(!insertCodes.isEmpty()) {
					insertCodes = insertCodes.substring(0,  insertCodes.length() - 1);
				}
				
				result.add(String.valueOf(affair.getAffairAssistantCode()));
				result.add(deleteCodes);
				result.add(insertCodes);
			} else {
				result.add("-1");
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[updateAffairMemo]:" + e.getStackTrace().toString());
		}
		
		return result;
	}

	/**
	 * 更新日程实体（不对事件进行更新）
	 */
	public int updateAffairMemoWithoutAffairType(EnAffair affair) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		
		ContentValues values = new ContentValues();
		// Writes the same entry columns as updateAffairMemo and leaves TM_AffairType rows
		// untouched.
		values.put(EnAffair.ColumnNames.DB_AffairCode, affair.getAffairCode());
		values.put(EnAffair.ColumnNames.DB_UserID, affair.getMemoUserID());
		
		values.put(EnAffair.ColumnNames.DB_BeginTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", affair.getBeginTime()));
		values.put(EnAffair.ColumnNames.DB_EndTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", affair.getEndTime()));

		values.put(EnAffair.ColumnNames.DB_CalendarCode, affair.getCalendarCode());
		values.put(EnAffair.ColumnNames.DB_ShareType, affair.getShareType());
		values.put(EnAffair.ColumnNames.DB_DruckerType, affair.getDruckerType());
		values.put(EnAffair.ColumnNames.DB_LevelType, affair.getLevelType());
		values.put(EnAffair.ColumnNames.DB_IsAffairType, affair.getIsAffairType());
		values.put(EnAffair.ColumnNames.DB_IsAvailability, affair.getIsMemoAvailability());
		values.put(EnAffair.ColumnNames.DB_IsCanEdit, affair.getIsCanEdit());
		
		values.put(EnAffair.ColumnNames.DB_EventCodeSign, affair.getEventCodeSign());
		values.put(EnAffair.ColumnNames.DB_EventCodeEditSign, affair.getEventCodeEditSign());
		if(affair.getEventEditTime() != null) {
			values.put(EnAffair.ColumnNames.DB_EventEditTime, DateHelper.DateTimeFormat(affair.getEventEditTime()));
		} else {
			values.put(EnAffair.ColumnNames.DB_EventEditTime, DateHelper.DateTimeFormat(new Date()));
		}
		
		Date tmp = affair.getEventEditTime();
		if(tmp == null) {
			tmp = new Date();
		}
		values.put(EnAffair.ColumnNames.DB_EventEditTime, DateHelper.format("yyyy-MM-dd HH:mm:ss", tmp));
		
		int result = db.update(EnAffair.DB_TableName_Memo, values, 
				"AffairAssistantCode=?", 
				new String[]{String.valueOf(affair.getAffairAssistantCode())});
		
		// The entry code is returned when a row was updated, otherwise -1.
		return (result > 0 ? affair.getAffairAssistantCode() : -1);
	}
	
	/**
	 * 获取项目名称
	 */
	public String[] getXMName(String[] XMCodes) {
		// The result parallels the input; a code with no matching project leaves null at its
		// index.
		String[] result = new String[XMCodes.length];
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr;
		Cursor c = null;
		
		try {
			for(int i=0; i<XMCodes.length; i++) {
				sqlStr = "select sXmName from Project where sXmCode=?";
				// The previous cursor is closed before each new query, and the last one is closed
				// in finally.
				if(c != null) {
					c.close();
				}
				c = db.query(sqlStr, new String[]{XMCodes[i]});
				if(c != null && c.getCount() > 0) {
					c.moveToFirst();
					result[i] = c.getString(c.getColumnIndex("sXmName"));
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, so later indexes stay null.
			NDLog.e(TAG, "[getXMName]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		return result;
	}	
	
	public String[] getPeopleAdded(int affairCode) {
		String userCodes = "";
		String userNames = "";	
		List<String> userIds = new ArrayList<String>();
		List<Long> ids;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// The int affairCode is concatenated into the SQL instead of being bound as a parameter.
		String sqlStr = "SELECT UserID FROM TM_AffairAssistant WHERE AffairCode = " + affairCode;
		Cursor c = null;

		try {
			c = db.query(sqlStr);
			while(c.moveToNext()) {
				String userCode = c.getString(0);
				// The logged-in user is skipped, so only the other participants of the affair are
				// listed.
				if(!userCode.equals(ErpUserConfig.getInstance().getUserCode())) {
					userIds.add(userCode);
				}
			}
			// Work ids are mapped to uc ids in one call, then turned into UserWrapper objects
			// whose names and codes are joined with commas.
			ids  = BzSysFrame.getUcIdByWorkId(userIds);
			long[] ucIds = new long[ids.size()];
			for(int i = 0; i < userIds.size(); i++) {
				ucIds[i] = ids.get(i);
			}
			ArrayList<UserWrapper> users = UserWrapper.id2Users(ucIds);
			userNames = TextUtils.join(",", UserWrapper.getReceiverName(users));
			userCodes = TextUtils.join(",", UserWrapper.getReceiverCode(users));
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(c!= null) {
				c.close();
			}
		}
		
		return new String[] { userNames, userCodes };
		
	}
	public String[] getPeopleAddedV2(int affairCode) {
		List<Long> userIds = new ArrayList<Long>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "SELECT UserID FROM TM_AffairAssistant WHERE AffairCode = " + affairCode;
		Cursor c = null;

		try {
			c = db.query(sqlStr);
			while(c.moveToNext()) {
				// UserID is read as a long here, and its decimal text is compared with the current
				// user code.
				long userId = c.getLong(0);
				if(!String.valueOf(userId).equals(ErpUserConfig.getInstance().getUserCode())) {
					userIds.add(userId);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(c!= null) {
				c.close();
			}
		}
		
		StringBuilder names = new StringBuilder();
		StringBuilder codes = new StringBuilder();
		try {
			// Names and ids come from PeopleDao instead of UserWrapper; the comma goes before
			// every item after the first, so names n1 and n2 give "n1,n2".
			List<OrgPeople> peoples = PeopleDao.getPeopleByIds(userIds);
			for(OrgPeople p : peoples) {
				if(names.length()>0) {
					names.append(",");
					codes.append(",");
				}
				names.append(p.getSPersonName());
				codes.append(p.getPersonId());
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns names in slot 0 and person ids in slot 1, in the same order.
		return new String[] { names.toString(), codes.toString() };
		
	}
	/**
	 * 新增会议纪要一条记录
	 */
	public int addMeetingDecision(EnAffairMeetingDecision decision) {
		long next;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put(EnAffairMeetingDecision.ColumnNames.DB_AffairCode, decision.getAffairCode());
		values.put(EnAffairMeetingDecision.ColumnNames.DB_Title, decision.getTitle());
		values.put(EnAffairMeetingDecision.ColumnNames.DB_NeedHigherResolution, decision.getNeedHigherResolution());
		values.put(EnAffairMeetingDecision.ColumnNames.DB_NeedDiscuss, decision.getNeedDiscuss());
		values.put(EnAffairMeetingDecision.ColumnNames.DB_AddUserID, decision.getAddUserID());
		// AddTime defaults to now when unset.
		if(decision.getAddTime() != null) {
			values.put(EnAffairMeetingDecision.ColumnNames.DB_AddTime, DateHelper.DateTimeFormat(decision.getAddTime()));
		} else {
			values.put(EnAffairMeetingDecision.ColumnNames.DB_AddTime, DateHelper.DateTimeFormat(new Date()));
		}

		next = db.insert(EnAffairMeetingDecision.DB_TableName, EnAffairMeetingDecision.ColumnNames.DB_MeetingDecisionItemCode, values);
		// The insert result cast to int is returned as the new item code.
		return (int)next;
	}
	
	public int deleteMeetingDecision(int AffairCode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Deletes every decision of the affair and returns the deleted row count from delete.
		return db.delete(EnAffairMeetingDecision.DB_TableName, EnAffairMeetingDecision.ColumnNames.DB_AffairCode+"="+AffairCode, null);
	}
	
	public int deleteMeetingDecisionById(int itemCode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Deletes one decision by its item code and returns the row count.
		return db.delete(EnAffairMeetingDecision.DB_TableName, EnAffairMeetingDecision.ColumnNames.DB_MeetingDecisionItemCode+"="+itemCode, null);
	}
	
	public int updateMeetingDecisionById(int itemCode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		return db.delete(EnAffairMeetingDecision.DB_TableName, EnAffairMeetingDecision.ColumnNames.DB_MeetingDecisionItemCode+"="+itemCode, null);
	}
	
	public List<EnAffairMeetingDecision> getMeetingDecision(int affaircode) {
		List<EnAffairMeetingDecision> decisionList = new ArrayList<EnAffairMeetingDecision>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Columns are read by position in this SELECT order, so reordering the list would
		// misassign fields; AffairCode and AddTime are not set on the results.
		String sqlStr = "SELECT Title,NeedHigherResolution,NeedDiscuss,MeetingDecisionItemCode FROM TM_AffairMeetingDecision WHERE AffairCode = " + affaircode;
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			while (c.moveToNext()) {
				EnAffairMeetingDecision en = new EnAffairMeetingDecision();
				en.setTitle(c.getString(0));
				en.setNeedHigherResolution(c.getInt(1));
				en.setNeedDiscuss(c.getInt(2));
				en.setMeetingDecisionItemCode(c.getInt(3));
				
				decisionList.add(en);
			}
		} catch(Exception e) {
			NDLog.e(TAG, "[getMeetingDecision]:sql(" + sqlStr + ")");
			NDLog.e(TAG, "[getMeetingDecision]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		// An empty list means either no decisions or a failed query.
		return decisionList;
	}
	
	public List<String> getMeetingRoom() {
		List<String> rooms = new ArrayList<String>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Only the first column of each row is read as the room name.
		String sqlStr = "SELECT * FROM MeetingRoom";
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			while (c.moveToNext()) {
				rooms.add(c.getString(0));
			}
		} catch(Exception e) {
			NDLog.e(TAG, "[getMeetingRoom]:sql(" + sqlStr + ")");
			NDLog.e(TAG, "[getMeetingRoom]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		return rooms;
	}
	
	public void addMeetingRoom(List<String> rooms) {
		// A null or empty list does nothing; each room is inserted on its own, a failed insert is
		// logged and the rest continue, and duplicates are not checked.
		if(rooms != null && rooms.size() > 0) {
			BizDatabaseHelper db = BizDatabaseHelper.getInstance();
			String sqlStr;
			for(String tmp: rooms) {
				sqlStr = "INSERT INTO MeetingRoom(sRoomName) VALUES (?)";
				try {
					db.execSQL(sqlStr, new Object[]{tmp});
				} catch(Exception e) {
					NDLog.e(TAG, "[addMeetingRoom]:sql(" + sqlStr + ")");
					NDLog.e(TAG, "[addMeetingRoom]:" + e.getStackTrace().toString());
				}
			}
		}
	}
	
	public List<Map<String, String>> getAssCodes(int affairCode) {
		List<Map<String, String>> assCode = new ArrayList<Map<String, String>>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Builds one map per entry of the affair, with the entry code under "asscode" and its
		// owner under "userid".
		String sqlStr = "SELECT AffairAssistantCode,UserID from TM_AffairAssistant where AffairCode = " + affairCode;
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			while (c.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("asscode", c.getInt(0)+"");
				map.put("userid", c.getString(1));
				assCode.add(map);
			}
		} catch(Exception e) {
			NDLog.e(TAG, "[getAssCodes]:sql(" + sqlStr + ")");
			NDLog.e(TAG, "[getAssCodes]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		return assCode;
		
	}
	
	public List<String> getOftenPlace(String userID) {
		List<String> rooms = new ArrayList<String>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Returns distinct non-empty addresses of affairs created by the user; NULL addresses are
		// excluded as well, since NULL <> '' is not true in SQL.
		String sqlStr = "SELECT distinct Address from TM_Affair where Address <> '' AND UserID = ?";
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[]{userID});
			while (c.moveToNext()) {
				rooms.add(c.getString(0));
			}
		} catch(Exception e) {
			NDLog.e(TAG, "[getOftenPlace]:sql(" + sqlStr + ")");
			NDLog.e(TAG, "[getOftenPlace]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		return rooms;
	}

	/**
	 * 获取关注的用户
	 */
	public List<SimplePerson> getAttentionUsers(String userID) {
		List<SimplePerson> result = null;
		
		String url = SysContext.getServerURL("getAttentionUsers");
		
		// The user id is sent under the sPersonCode parameter; null is returned if the request
		// throws.
		HttpParams params = new HttpParams()
			.add("sPersonCode",userID);
		
		try {			
			result = BizJSONRequest.sendForEntityList(url, params, SimplePerson.class);
		} catch (Exception e) {
			NDLog.e(TAG, "[getAttentionUsers]:" + e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	  
	
	
	/**
	 * 获取指定用户所有未设置闹钟的通知事件信息
	 */
	public List<EnAffair> getBespeakListNotAlarm(String userID) {
		List<EnAffair> list = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		//未阅读的通知信息
		String sqlStr = "SELECT * FROM TM_Affair WHERE AffairCode " +
				"IN (SELECT AffairCode FROM TM_AffairBespeak " +
				"WHERE InceptUserID = ? AND BespeakState = 0)" +
				" AND AffairCode NOT IN " +
				"(SELECT ClockCode FROM Alarm WHERE AlarmType = 3)";
		
		Cursor c = null;
		try {
			c = db.query(sqlStr, new String[]{userID});
			if(c != null && c.getCount() > 0) {
				list = new ArrayList<EnAffair>();
				
				while(c.moveToNext()) {
					// Only TM_Affair columns exist in this result, so entry fields such as times
					// and type codes stay unset.
					EnAffair affair = new EnAffair();
					affair.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
					affair.setTitle(StrHelper.htmlDecode(c.getString(c.getColumnIndex("Title"))));
					affair.setAddress(c.getString(c.getColumnIndex("Address")));
					affair.setMemo(c.getString(c.getColumnIndex("Memo")));
					affair.setParentCode(c.getInt(c.getColumnIndex("ParentCode")));
					affair.setUserID(c.getString(c.getColumnIndex("UserID")));
					affair.setAgentUserID(c.getString(c.getColumnIndex("AgentUserID")));
					affair.setIsRepeat(c.getInt(c.getColumnIndex("IsRepeat")));
					affair.setIsUsingCheck(c.getInt(c.getColumnIndex("IsUsingCheck")));
					affair.setIsAvailability(c.getInt(c.getColumnIndex("IsAvailability")));
					affair.setXMCode(c.getString(c.getColumnIndex("XMCode")));
					affair.setXMFCode(c.getString(c.getColumnIndex("XMFCode")));
					affair.setMeetingPurpose(c.getString(c.getColumnIndex("MeetingPurpose")));
					affair.setIsUsingMeetingDecision(c.getInt(c.getColumnIndex("IsUsingMeetingDecision")));
					list.add(affair);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getBespeakListNotAlarm]:" + e.getStackTrace().toString());
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		
		return list;
	}
	
	
	
	/**
	 * Marks notice affairs as alarmed by writing type-3 rows into the Alarm table, the rows
	 * getBespeakListNotAlarm uses to leave them out.
	 */
	public static void addBespeakAlarm(List<EnAffair> list) {
		// Seconds are fixed to 00, e.g. a call at 14:37:52 stores 14:37:00, so calls within the
		// same minute share one clock time.
		String clockTime = DateHelper.format("yyyy-MM-dd HH:mm:00", new Date());
		String AlarmType_Bespeak = "3";
		String trueStr = "1";
		
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		try {
			for(EnAffair en: list) {
				String clockCode = String.valueOf(en.getAffairCode());
				
				// Insert-select with not exists adds a row only if none has this code, time and
				// type, so a repeat call in the same minute adds nothing, while a call in the next
				// minute adds another row.
				String insertSqlString = "insert into alarm(ClockCode,ClockTime,isAlarmed,isActionClear,AlarmType)" +
						" select ?,?,?,?,? where not exists " +
						"(select * from alarm where ClockCode=? and ClockTime=? and AlarmType =?)";
				db.execSQL(
						insertSqlString, 
						new String[] {
								clockCode, clockTime, trueStr, trueStr, AlarmType_Bespeak,
								clockCode, clockTime, AlarmType_Bespeak
						});			
			}
		} catch (Exception e) {
			// The try surrounds the whole loop, so the first failure stops the remaining inserts.
			e.printStackTrace();
		}

	}
	
	public List<String> getDeadLineAcceptUserName(int affairCode) {
		List<String> result = new ArrayList<String>();
		List<String> userIds = new ArrayList<String>();
		List<Long> ids;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select UserID from TM_AffairAssistant WHERE AffairCode=" + affairCode;
		// The affair creator from TM_Affair is appended after all entry owners; a creator who also
		// has an entry appears twice.
		String sqlStr2 = "select UserID from TM_Affair WHERE AffairCode=" + affairCode;
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			while(c.moveToNext()) {
				String userId = c.getString(0);
				userIds.add(userId);
			}
			c.close();
			c = db.query(sqlStr2);
			while(c.moveToNext()) {
				String userId = c.getString(0);
				userIds.add(userId);
			}
			
			// Work ids are mapped to uc ids and then resolved to names through UserWrapper; any
			// failure returns the names gathered so far, usually none.
			ids  = BzSysFrame.getUcIdByWorkId(userIds);
			long[] ucIds = new long[ids.size()];
			for(int i = 0; i < userIds.size(); i++) {
				ucIds[i] = ids.get(i);
			}
			ArrayList<UserWrapper> users = UserWrapper.id2Users(ucIds);
			for(Object name : UserWrapper.getReceiverName(users)) {
				result.add(String.valueOf(name));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(c!= null) {
				c.close();
			}
		}
		
		return result;
		
	}
	
	public List<String> getDeadLineAcceptUserNameV2(int affairCode) {
		List<String> result = new ArrayList<String>();
		List<Long> userIds = new ArrayList<Long>();
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		String sqlStr = "select UserID from TM_AffairAssistant WHERE AffairCode=" + affairCode;
		String sqlStr2 = "select UserID from TM_Affair WHERE AffairCode=" + affairCode;
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			while(c.moveToNext()) {
				// UserID is read as a long for PeopleDao, and the entry owners and the creator go
				// into one id list in that order.
				Long userId = c.getLong(0);
				userIds.add(userId);
			}
			c.close();
			c = db.query(sqlStr2);
			while(c.moveToNext()) {
				long userId = c.getLong(0);
				userIds.add(userId);
			}

			// Names come back in whatever order PeopleDao returns the people.
			List<OrgPeople> peoples = PeopleDao.getPeopleByIds(userIds);
			for(OrgPeople p : peoples) {
				result.add(p.getSPersonName());
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(c!= null) {
				c.close();
			}
		}
		
		return result;
		
	}
	
	 
	public int getClientCodeByServerCode(int serverCode,String userCode) {
		int ret = -1;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Maps a server-side code to the local client code through TM_MapCode; the int is
		// formatted into the SQL with %d.
		String sqlStr = String.format("SELECT lClientCode FROM TM_MapCode WHERE lServerCode = %d",serverCode);
		Cursor c = null;
		try {
			c = db.query(sqlStr);
			// Only the first mapping row is used; with no row or on error -1 is returned.
			if(c.moveToFirst()) {
				ret = c.getInt(0);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(c!= null) {
				c.close();
			}
		}
		return ret;
	}
}
