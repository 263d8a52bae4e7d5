/*
 * Reads and writes the local TM_Calendar table of personal calendars, and fetches a user's
 * configuration from the server. Reads run a parameterised query and copy each column by name from
 * the Cursor into EnCalendar objects. Writes loop over a list and run one parameterised statement
 * per entry. Deletion is only a flag: updateCalendarList sets IsDelete=1, and getLocalCalendar
 * hides those rows, while GetModelByCode and getCalendarCount do not filter on IsDelete. Database
 * and request errors are caught and printed, so callers get defaults such as an unfilled entity,
 * null or zero instead of an exception.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.entity.EnCalendar;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnUserConfig;

public class DaGenCalendar {
    /**
     * Shared helper used by the query methods; the insert, update and count methods take their own
     * local reference from getInstance instead.
     */
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    /**
     * 根据主键号获得个人日历表的实体
     */
    public EnCalendar GetModelByCode(int calendarCode,String userId) {
        String sqlStr = "";
        sqlStr = "select CalendarCode,CalendarName,ShareType,UserID,CalendarType,ColorType,IsShow from TM_Calendar where CalendarCode=? and UserID=?";
        Cursor cursor = null;
        // The entity is created before the query, so the method never returns null: a missing row
        // or a failed query gives back an EnCalendar on which no setter has been called.
        EnCalendar enCalendar = new EnCalendar();
        try {
            cursor = db.query(sqlStr, new String[] { String.valueOf(calendarCode),String.valueOf(userId)});
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read, on the assumption that CalendarCode and UserID
                // together pick out one calendar.
                cursor.moveToNext();
                enCalendar.setCalendarCode(cursor.getInt(cursor.getColumnIndex("CalendarCode")));
                enCalendar.setCalendarName(cursor.getString(cursor.getColumnIndex("CalendarName")));
                enCalendar.setShareType(cursor.getInt(cursor.getColumnIndex("ShareType")));
                enCalendar.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                enCalendar.setCalendarType(cursor.getInt(cursor.getColumnIndex("CalendarType")));
                enCalendar.setColorType(cursor.getInt(cursor.getColumnIndex("ColorType")));
                enCalendar.setIsShow(cursor.getInt(cursor.getColumnIndex("IsShow")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return enCalendar;
    }

    /**
     * 从数据库中获取本地日历列表
     */
    public List<EnCalendar> getLocalCalendar(String userID) {
        String sqlStr = "";
        // IsDelete = 0 leaves out rows that updateCalendarList has marked as deleted.
        sqlStr = "select * from TM_Calendar where UserID=?  and IsDelete =0";
        List<EnCalendar> list = null;
        Cursor cursor = null;
        try {
            cursor = db.query(sqlStr, new String[] { String.valueOf(userID)});
            // The list is created only after the query returns, so an exception from the query
            // makes the method return null, while a query with no matching rows returns an empty
            // list.
            list = new ArrayList<EnCalendar>();
            while (cursor.moveToNext()) {
                EnCalendar enCalendar = new EnCalendar();
                enCalendar.setCalendarCode(cursor.getInt(cursor
                        .getColumnIndex("CalendarCode")));
                enCalendar.setCalendarName(cursor.getString(cursor
                        .getColumnIndex("CalendarName")));
                enCalendar.setShareType(cursor.getInt(cursor
                        .getColumnIndex("ShareType")));
                enCalendar.setUserID(cursor.getString(cursor
                        .getColumnIndex("UserID")));
                enCalendar.setCalendarType(cursor.getInt(cursor
                        .getColumnIndex("CalendarType")));
                enCalendar.setColorType(cursor.getInt(cursor
                        .getColumnIndex("ColorType")));
                enCalendar.setIsShow(cursor.getInt(cursor
                        .getColumnIndex("IsShow")));
                list.add(enCalendar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 增加日历列表
     */
    public void insertCalendarList(List<EnCalendar> list) {
        String sqlStr = "";
        int j = 0, listSize=0;
        // A null or empty list is a no-op.
        if(list != null && list.size()>0){
            listSize = list.size();
            try {
                BizDatabaseHelper db = BizDatabaseHelper.getInstance();
                for (int i=j; i<listSize; i++) {
                    EnCalendar cal = list.get(i);
                    sqlStr = "INSERT INTO TM_Calendar(CalendarCode,CalendarName,ShareType,UserID,CalendarType,ColorType,IsShow,IsDelete,DeleteTime,AddTime) VALUES (?,?,?,?,?,?,?,?,?,?)";
                    // Each row has its own try, so a failing insert is printed and the loop goes
                    // on with the next entry; there is no transaction, so rows inserted before a
                    // failure stay.
                    try {
                        // All ten values are bound as strings, with the numeric and time fields
                        // converted through String.valueOf.
                        db.execSQL(
                                sqlStr,
                                new String[] {
                                        String.valueOf(cal.getCalendarCode()),
                                        cal.getCalendarName(),
                                        String.valueOf(cal.getShareType()),
                                        cal.getUserID(),
                                        String.valueOf(cal.getCalendarType()),
                                        String.valueOf(cal.getColorType()),
                                        String.valueOf(cal.getIsShow()),
                                        String.valueOf(cal.getIsDelete()),
                                        String.valueOf(cal.getDeleteTime()),
                                        String.valueOf(cal.getAddTime())});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } finally {
            }
        }
    }

    /**
     * 将日历标记为已删除
     */
    public void updateCalendarList(List<EnCalendar> list) {
        String sqlStr = "";
        int j = 0,listSize=0;
        if(list != null && list.size()>0){
            listSize = list.size();
            try {
                BizDatabaseHelper db = BizDatabaseHelper.getInstance();
                for (int i=j; i<listSize; i++) {
                    EnCalendar cal = list.get(i);
                    // The match is on CalendarCode alone, with no UserID condition, so every row
                    // with that code is flagged. The rows stay in the table and only drop out of
                    // getLocalCalendar.
                    sqlStr = "UPDATE TM_CALENDAR SET IsDelete=1 Where CalendarCode=?";
                    try {
                        db.execSQL(
                                sqlStr,
                                new String[] { String.valueOf(cal.getCalendarCode())});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } finally {
            }
        }
    }

    /**
     * Renames and recolours calendars one entry at a time, each in its own try so that one failure
     * does not stop the rest.
     */
    public void updateCalendarListNameAndColor(List<EnCalendar> list) {
        String sqlStr = "";
        int j = 0,listSize=0;
        if(list != null && list.size()>0){
            listSize = list.size();
            try {
                BizDatabaseHelper db = BizDatabaseHelper.getInstance();
                for (int i=j; i<listSize; i++) {
                    EnCalendar cal = list.get(i);
                    // The user condition comes from ErpUserConfig's current user code, not from
                    // cal.getUserID(), so an entry whose calendar belongs to another user matches
                    // no row and changes nothing.
                    sqlStr = "UPDATE TM_CALENDAR SET CalendarName=?,ColorType=? Where CalendarCode=? and UserId=?";
                    try {
                        db.execSQL(
                                sqlStr,
                                new String[] {cal.getCalendarName(), String.valueOf(cal.getColorType()),String.valueOf(cal.getCalendarCode()),ErpUserConfig.getInstance().getUserCode()});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } finally {
            }
        }

    }

    /**
     * 获得个人日历表记录数
     */
    public int getCalendarCount(String userId) {
        int count = 0;
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        String sqlStr = "";
        // The count includes rows flagged IsDelete=1, unlike getLocalCalendar.
        sqlStr = "select count(*) from TM_Calendar where userId=?";

        Cursor cursor = null;
        try {
            cursor = db.query(sqlStr, new String[] { String.valueOf(userId) });
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                // count(*) is read as a long and narrowed to int; on any exception the method
                // returns the initial 0.
                count = (int) cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Calls the server's getUserConfig endpoint with a userID parameter and maps the JSON reply to
     * EnUserConfig. The method returns null if the request or the mapping throws.
     */
    public EnUserConfig getERPUserConfig(String userID) {
        String url = SysContext.getServerURL("getUserConfig");
        HttpParams params = new HttpParams().add("userID", userID);
        EnUserConfig enCalendar = null;
        try {
            enCalendar = BizJSONRequest.sendForEntity(url, params, EnUserConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enCalendar;
    }
}
