/*
 * Loads one TM_AlarmClock row by ClockCode into an EnAlarmClock. This is the widest mapping here,
 * with six time columns: ClockTime, RepeatBeginDate, RepeatEndDate, SpaceBtime, SpaceEtime and
 * AddTime. Each is parsed with DateHelper.buildDate only when it holds text. Ints, raw RepeatValue
 * and SourceCode text are copied directly from the first matching row. The entity is returned
 * non-null whether the row exists or an error cut the mapping short.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAlarmClock;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAlarmClock {
    /**
     * Helper from BizDatabaseHelper.getInstance(), taken per instance and used by the lookup
     * below.
     */
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAlarmClock() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAlarmClock GetModelByCode(int ClockCode) {
        // Fifteen columns are selected, and each name must match its by-name read below, or
        // getColumnIndex fails to find it. ClockCode fills the ? argument.
        String SqlStr = "select ClockCode,Title,UserID,ClockType,ClockTime,ClockSource,RepeatMode,RepeatValue,RepeatBeginDate,RepeatEndDate,SpaceMinute,SpaceBtime,SpaceEtime,AddTime,SourceCode from TM_AlarmClock where ClockCode=? ";
        Cursor cur = null;
        EnAlarmClock en = new EnAlarmClock();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(ClockCode)});
            if (cur != null && cur.getCount() > 0) {
                // Steps from before-first onto the first row; a second row with the same ClockCode
                // is never read.
                cur.moveToNext();
                en.setClockCode(cur.getInt(cur.getColumnIndex("ClockCode")));
                en.setTitle(cur.getString(cur.getColumnIndex("Title")));
                en.setUserID(cur.getString(cur.getColumnIndex("UserID")));
                en.setClockType(cur.getInt(cur.getColumnIndex("ClockType")));
                // ClockTime is parsed only for non-empty text; a null value leaves the entity's
                // clock time as constructed.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("ClockTime")))) {
                    en.setClockTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("ClockTime"))));
                }
                en.setClockSource(cur.getInt(cur.getColumnIndex("ClockSource")));
                en.setRepeatMode(cur.getInt(cur.getColumnIndex("RepeatMode")));
                en.setRepeatValue(cur.getString(cur.getColumnIndex("RepeatValue")));
                // The repeat start and end dates are checked separately, so a clock with
                // RepeatBeginDate set and RepeatEndDate empty gets only the start filled in.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("RepeatBeginDate")))) {
                    en.setRepeatBeginDate(DateHelper.buildDate(cur.getString(cur.getColumnIndex("RepeatBeginDate"))));
                }
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("RepeatEndDate")))) {
                    en.setRepeatEndDate(DateHelper.buildDate(cur.getString(cur.getColumnIndex("RepeatEndDate"))));
                }
                en.setSpaceMinute(cur.getInt(cur.getColumnIndex("SpaceMinute")));
                // SpaceBtime and SpaceEtime follow the same rule: each is converted only when it
                // holds text, independently of SpaceMinute, which is read as a plain int.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("SpaceBtime")))) {
                    en.setSpaceBtime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("SpaceBtime"))));
                }
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("SpaceEtime")))) {
                    en.setSpaceEtime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("SpaceEtime"))));
                }
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
                // SourceCode is read last, so a failure in any earlier date parse leaves it unset
                // in the returned entity.
                en.setSourceCode(cur.getString(cur.getColumnIndex("SourceCode")));
            }
        } catch (Exception e) {
            // The exception is printed and swallowed; callers receive the partly mapped entity
            // with no sign of the failure.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
