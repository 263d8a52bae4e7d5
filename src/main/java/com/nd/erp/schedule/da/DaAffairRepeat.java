/*
 * Stores, reads, updates and deletes recurrence rules for schedule affairs in the TM_AffairRepeat
 * table through the shared BizDatabaseHelper instance. The date-window lookup builds a where
 * clause and passes it to the generic list query. That query joins each rule to its affair,
 * assistant and calendar rows and runs a second query per row for type codes. Each result pairs an
 * EnAffair with an EnAffairRepeat. Writes are keyed by RepeatCode, which add takes from the insert
 * result and stores back on the entity.
 */
package com.nd.erp.schedule.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairMemoRepeat;
import com.nd.erp.schedule.entity.EnAffairRepeat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.StrHelper;

public class DaAffairRepeat {

	private static final String TAG = "ERPMobile_DaAffairRepeat";

	public DaAffairRepeat() {
		super();
	}

	/**
	 * 添加事务重复表
	 * */
	public int add(EnAffairRepeat repeat) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();

		ContentValues values = new ContentValues();
		values.put(EnAffairRepeat.ColumnNames.DB_AffairCode,
				repeat.getAffairCode());
		values.put(EnAffairRepeat.ColumnNames.DB_UserID, repeat.getUserID());
		values.put(EnAffairRepeat.ColumnNames.DB_RepeatMode,
				repeat.getRepeatMode());
		values.put(EnAffairRepeat.ColumnNames.DB_RepeatValue,
				repeat.getRepeatValue());
		values.put(EnAffairRepeat.ColumnNames.DB_RepeatSpace,
				repeat.getRepeatSpace());
		values.put(EnAffairRepeat.ColumnNames.DB_BeginDate,
				DateHelper.DateTimeFormat(repeat.getBeginDate()));
		values.put(EnAffairRepeat.ColumnNames.DB_EndDate,
				DateHelper.DateTimeFormat(repeat.getEndDate()));

		// A missing add time defaults to the current moment, so the AddTime column is always
		// written.
		if (repeat.getAddTime() != null) {
			values.put(EnAffairRepeat.ColumnNames.DB_AddTime,
					DateHelper.DateTimeFormat(repeat.getAddTime()));
		} else {
			values.put(EnAffairRepeat.ColumnNames.DB_AddTime,
					DateHelper.DateTimeFormat(new Date()));
		}

		long result = db
				.insert(EnAffairRepeat.DB_TableName,
						EnAffairRepeat.ColumnNames.DB_RepeatCode, values);

		// The long row id returned by insert is narrowed to int.
		repeat.setRepeatCode((int) result);

		return repeat.getRepeatCode();
	}

	/**
	 * 查找在固定时间内的重复事务
	 * 
	 * @param userID
	 *            用户ID,
	 * @param {Date}beginTime
	 *            开始时间,
	 * @param {Date}endTime
	 *            结束时间
	 * */
	public List<EnAffairMemoRepeat> getRepeatAffairList(String userID,
			 Date beginTime, Date endTime) {
		
		String strWhere = "where b.UserID=? and julianday(c.BeginDate,'localtime')<=julianday(?,'localtime') and julianday(c.EndDate,'localtime')>=julianday(?,'localtime') ";
		// Order matters: the first date placeholder compares against BeginDate and takes endTime,
		// the second compares against EndDate and takes beginTime.
		String[] params = new String[] {
				userID,
				DateHelper.DateTimeFormat(endTime),
				DateHelper.DateTimeFormat(beginTime)
				
		};
		
		return this.getRepeatAffairList(strWhere, params);
	}

	/**
	 * 获取固定条件的重复事务信息集合
	 * */
	public List<EnAffairMemoRepeat> getRepeatAffairList(String strWhere,
			String[] params) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		Cursor c = null;
		List<EnAffairMemoRepeat> list = null;

		// The inner joins drop any rule that lacks a matching TM_Affair or TM_AffairAssistant row.
		// The left join keeps rules whose calendar row is absent for that user.
		String sqlStr = "select a.AffairCode, a.Title, a.Address, a.Memo, a.ParentCode, a.UserID, a.AgentUserID, a.IsRepeat, "
				+ "a.IsUsingCheck, a.IsUsingMeetingDecision, a.IsAvailability, a.XMCode, a.XMFCode, a.MeetingPurpose,"
				+ " b.AffairAssistantCode, b.BeginTime, b.EndTime, b.UserID as MemoUserID, b.CalendarCode, b.ShareType,"
				+ " b.DruckerType, b.LevelType, b.IsAffairType, b.IsRemind, b.IsUsingKpi, b.IsAvailability as IsMemoAvailability,"
				+ " b.IsCanEdit, c.RepeatCode,c.RepeatMode,c.RepeatValue,c.RepeatSpace,c.BeginDate,c.EndDate,d.colorType"
				+ " from TM_AffairRepeat as c "
				+ " inner join TM_Affair as a on a.AffairCode=c.AffairCode"
				+ " inner join TM_AffairAssistant as b on a.AffairCode=b.AffairCode"
				+ " left join TM_Calendar as d  on b.CalendarCode=d.CalendarCode and d.userId= b.userId "
				+ strWhere;

		try {
			c = db.query(sqlStr, params);
			if (c != null && c.getCount() > 0) {
				list = new ArrayList<EnAffairMemoRepeat>();
				while (c.moveToNext()) {
					EnAffair affair = new EnAffair();
					affair.setAffairCode(c.getInt(c
							.getColumnIndex("AffairCode")));
					// The title is HTML-decoded here before it is set on the entity.
					affair.setTitle(StrHelper.htmlDecode(c.getString(c.getColumnIndex("Title"))));
					affair.setAddress(c.getString(c.getColumnIndex("Address")));
					affair.setMemo(c.getString(c.getColumnIndex("Memo")));
					affair.setParentCode(c.getInt(c
							.getColumnIndex("ParentCode")));
					affair.setUserID(c.getString(c.getColumnIndex("UserID")));
					affair.setAgentUserID(c.getString(c
							.getColumnIndex("AgentUserID")));
					affair.setIsRepeat(c.getInt(c.getColumnIndex("IsRepeat")));
					affair.setIsUsingCheck(c.getInt(c
							.getColumnIndex("IsUsingCheck")));
					affair.setIsUsingMeetingDecision(c.getInt(c
							.getColumnIndex("IsUsingMeetingDecision")));
					affair.setIsAvailability(c.getInt(c
							.getColumnIndex("IsAvailability")));
					affair.setXMCode(c.getString(c.getColumnIndex("XMCode")));
					affair.setXMFCode(c.getString(c.getColumnIndex("XMFCode")));
					affair.setMeetingPurpose(c.getString(c
							.getColumnIndex("MeetingPurpose")));
					affair.setAffairAssistantCode(c.getInt(c
							.getColumnIndex("AffairAssistantCode")));
					// Empty or null time strings are skipped and leave the entity's time unset
					// rather than parsed.
					if (!TextUtils.isEmpty(c.getString(c
							.getColumnIndex("BeginTime")))) {
						affair.setBeginTime(DateHelper.buildDate(c.getString(c
								.getColumnIndex("BeginTime"))));
					}
					if (!TextUtils.isEmpty(c.getString(c
							.getColumnIndex("EndTime")))) {
						affair.setEndTime(DateHelper.buildDate(c.getString(c
								.getColumnIndex("EndTime"))));
					}
					affair.setMemoUserID(c.getString(c
							.getColumnIndex("MemoUserID")));
					affair.setCalendarCode(c.getInt(c
							.getColumnIndex("CalendarCode")));
					affair.setShareType(c.getInt(c.getColumnIndex("ShareType")));
					affair.setDruckerType(c.getInt(c
							.getColumnIndex("DruckerType")));
					affair.setLevelType(c.getInt(c.getColumnIndex("LevelType")));
					affair.setIsAffairType(c.getInt(c
							.getColumnIndex("IsAffairType")));
					affair.setIsRemind(c.getInt(c.getColumnIndex("IsRemind")));
					affair.setIsUsingKpi(c
							.getInt(c.getColumnIndex("IsUsingKpi")));
					affair.setIsMemoAvailability(c.getInt(c
							.getColumnIndex("IsMemoAvailability")));
					affair.setIsCanEdit(c.getInt(c.getColumnIndex("IsCanEdit")));
					affair.setColorType(c.getInt(c.getColumnIndex("ColorType")));

					// A separate query runs for each result row to collect the affair type codes
					// of its assistant entry.
					String sql = "select TypeCode from TM_AffairType where AffairAssistantCode=?";
					Cursor c1 = db.query(sql, new String[] { String
							.valueOf(affair.getAffairAssistantCode()) });
					try {
						if (c1 != null && c1.getCount() > 0) {
							String typeCode = "";
							// Codes are joined with a trailing comma, so types 3 and 7 give
							// "3,7,". When there are no type rows the type code is left unset.
							while (c1.moveToNext()) {
								typeCode += c1
										.getInt(c1.getColumnIndex("TypeCode"))
										+ ",";
							}
							if (typeCode.length() > 0) {
								affair.setTypeCode(typeCode);
							}
						}
					} catch (Exception e) {
						NDLog.e(TAG, "[getRepeatAffairList]:"
								+ e.getStackTrace().toString());
					} finally {
						if (c1 != null) {
							c1.close();
						}
					}

					EnAffairRepeat repeat = new EnAffairRepeat();
					repeat.setRepeatCode(c.getInt(c
							.getColumnIndex("RepeatCode")));
					repeat.setRepeatMode(c.getInt(c
							.getColumnIndex("RepeatMode")));
					repeat.setRepeatValue(c.getString(c
							.getColumnIndex("RepeatValue")));
					repeat.setRepeatSpace(c.getInt(c
							.getColumnIndex("RepeatSpace")));
					// As with the affair times, empty rule dates are left unset.
					if (!TextUtils.isEmpty(c.getString(c
							.getColumnIndex("BeginDate")))) {
						repeat.setBeginDate(DateHelper
								.buildDate(c.getString(c
										.getColumnIndex("BeginDate"))));
					}
					if (!TextUtils.isEmpty(c.getString(c
							.getColumnIndex("EndDate")))) {
						repeat.setEndDate(DateHelper.buildDate(c.getString(c
								.getColumnIndex("EndDate"))));
					}

					EnAffairMemoRepeat memoRepeat = new EnAffairMemoRepeat();
					memoRepeat.setAffair(affair);
					memoRepeat.setAffairRepeat(repeat);
					list.add(memoRepeat);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG,
					"[getRepeatAffairList]:" + Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return list;
	}

	/**
	 * 获取一条事务重复信息
	 * */
	public EnAffairRepeat getRepeatInfo(String userID, int affaircode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		Cursor cu = null;
		EnAffairRepeat en = null;

		String sqlStr = "SELECT * FROM TM_AffairRepeat WHERE UserID = ? AND AffairCode = "
				+ affaircode;

		try {

			cu = db.query(sqlStr, new String[] { userID });
			if (cu != null && cu.getCount() > 0) {
				while (cu.moveToNext()) {
					en = new EnAffairRepeat();

					en.setRepeatCode(cu.getInt(cu
							.getColumnIndex("RepeatCode")));
					en.setAffairCode(cu.getInt(cu
							.getColumnIndex("AffairCode")));
					en.setUserID(cu.getString(cu
							.getColumnIndex("UserID")));
					en.setRepeatMode(cu.getInt(cu
							.getColumnIndex("RepeatMode")));
					en.setRepeatValue(cu.getString(cu
							.getColumnIndex("RepeatValue")));
					en.setRepeatSpace(cu.getInt(cu
							.getColumnIndex("RepeatSpace")));
					en.setBeginDate(DateHelper.buildDate(cu.getString(cu
							.getColumnIndex("BeginDate"))));
					en.setEndDate(DateHelper.buildDate(cu.getString(cu
							.getColumnIndex("EndDate"))));
					en.setAddTime(DateHelper.buildDate(cu.getString(cu
							.getColumnIndex("AddTime"))));

				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "getLastSyncCode");
			e.printStackTrace();
		} finally {
			if (cu != null) {
				cu.close();
			}
		}

		return en;
	}

	/**
	 * 更新事务重复表
	 * */
	public int updateRepeat(EnAffairRepeat repeat) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		int result;

		ContentValues values = new ContentValues();
		values.put(EnAffairRepeat.ColumnNames.DB_RepeatMode,
				repeat.getRepeatMode());
		values.put(EnAffairRepeat.ColumnNames.DB_RepeatValue,
				repeat.getRepeatValue());
		values.put(EnAffairRepeat.ColumnNames.DB_RepeatSpace,
				repeat.getRepeatSpace());
		values.put(EnAffairRepeat.ColumnNames.DB_BeginDate,
				DateHelper.DateTimeFormat(repeat.getBeginDate()));
		values.put(EnAffairRepeat.ColumnNames.DB_EndDate,
				DateHelper.DateTimeFormat(repeat.getEndDate()));

		result = db.update(EnAffairRepeat.DB_TableName, values,
				"RepeatCode=?",
				new String[] { String.valueOf(repeat.getRepeatCode()) });

		if (result > 0) {
			result = repeat.getRepeatCode();
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * 删除一条事务重复信息
	 * */
	public int deleteRepeat(EnAffairRepeat repeat) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();

		String sqlStr = "delete from "
				+ EnAffairRepeat.DB_TableName
				+ " where RepeatCode=?";

		boolean result = db.execSQL(sqlStr,
				new Object[] { repeat.getRepeatCode() });

		if (result) {
			return repeat.getRepeatCode();
		} else {
			return -1;
		}
	}

}
