/*
 * Fetches the TM_AffairAssistantWithAlarmClo row whose AutoCode matches and maps its five columns
 * onto an EnAffairAssistantWithAlarmClock. Only the first cursor row is used, and AddTime is
 * parsed only when it is non-empty. The entity is returned even when no row matches or an error
 * occurs.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffairAssistantWithAlarmClock;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffairAssistantWithAlarmClock {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffairAssistantWithAlarmClock() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAffairAssistantWithAlarmClock GetModelByCode(int AutoCode) {
        // Column names here must match the getColumnIndex lookups below. The int key fills the
        // single ? argument.
        String SqlStr = "select AutoCode,AffairAssistantCode,AlarmClockCode,UserID,AddTime from TM_AffairAssistantWithAlarmClo where AutoCode=? ";
        Cursor cur = null;
        EnAffairAssistantWithAlarmClock en = new EnAffairAssistantWithAlarmClock();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(AutoCode)});
            if (cur != null && cur.getCount() > 0) {
                // Moves from before-first onto the first row; any extra matches are never read.
                cur.moveToNext();
                en.setAutoCode(cur.getInt(cur.getColumnIndex("AutoCode")));
                en.setAffairAssistantCode(cur.getInt(cur.getColumnIndex("AffairAssistantCode")));
                en.setAlarmClockCode(cur.getInt(cur.getColumnIndex("AlarmClockCode")));
                en.setUserID(cur.getString(cur.getColumnIndex("UserID")));
                // A null or empty AddTime skips buildDate and leaves the entity's add time unset.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; the caller still gets the entity with whatever
            // fields were set before the failure.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
