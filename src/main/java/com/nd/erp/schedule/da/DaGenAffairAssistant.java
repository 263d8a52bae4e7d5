/*
 * Loads one TM_AffairAssistant row, matched on AffairAssistantCode, from the local business
 * database and copies it column by column onto an EnAffairAssistant. GetModelByCode passes the
 * code as the single query argument and reads only the first row of the cursor. The four time
 * columns go through DateHelper.buildDate only when they hold text. The method never returns null:
 * a missing row or a failure gives back the entity as constructed, or as far as it was filled.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffairAssistant;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffairAssistant {
    /**
     * Helper taken from BizDatabaseHelper.getInstance() when the object is built; the query below
     * runs through it.
     */
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffairAssistant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAffairAssistant GetModelByCode(int AffairAssistantCode) {
        // The code is bound to the ? placeholder instead of being pasted into the SQL. Every
        // column named here must match a name read below, because getColumnIndex looks each one up
        // by name.
        String SqlStr = "select AffairAssistantCode,AffairCode,UserID,BeginTime,EndTime,CalendarCode,ShareType,DruckerType,LevelType,IsAffairType,IsRemind,IsUsingKpi,IsAvailability,IsCanEdit,AddTime,EventCodeSign,EventCodeEditSign,EventEditTime from TM_AffairAssistant where AffairAssistantCode=? ";
        Cursor cur = null;
        // Created before the query so that every path has something to return. For code 42 with no
        // matching row, this untouched entity is what the caller receives.
        EnAffairAssistant en = new EnAffairAssistant();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(AffairAssistantCode)});
            if (cur != null && cur.getCount() > 0) {
                // A fresh cursor sits before its first row, so this move must come before any
                // read. Further rows with the same code are ignored.
                cur.moveToNext();
                en.setAffairAssistantCode(cur.getInt(cur.getColumnIndex("AffairAssistantCode")));
                en.setAffairCode(cur.getInt(cur.getColumnIndex("AffairCode")));
                en.setUserID(cur.getString(cur.getColumnIndex("UserID")));
                // TextUtils.isEmpty is true for both null and empty text. In either case the begin
                // time is left unset and buildDate is not called.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("BeginTime")))) {
                    en.setBeginTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("BeginTime"))));
                }
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("EndTime")))) {
                    en.setEndTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("EndTime"))));
                }
                en.setCalendarCode(cur.getInt(cur.getColumnIndex("CalendarCode")));
                en.setShareType(cur.getInt(cur.getColumnIndex("ShareType")));
                en.setDruckerType(cur.getInt(cur.getColumnIndex("DruckerType")));
                en.setLevelType(cur.getInt(cur.getColumnIndex("LevelType")));
                en.setIsAffairType(cur.getInt(cur.getColumnIndex("IsAffairType")));
                en.setIsRemind(cur.getInt(cur.getColumnIndex("IsRemind")));
                en.setIsUsingKpi(cur.getInt(cur.getColumnIndex("IsUsingKpi")));
                en.setIsAvailability(cur.getInt(cur.getColumnIndex("IsAvailability")));
                en.setIsCanEdit(cur.getInt(cur.getColumnIndex("IsCanEdit")));
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
                en.setEventCodeSign(cur.getInt(cur.getColumnIndex("EventCodeSign")));
                en.setEventCodeEditSign(cur.getInt(cur.getColumnIndex("EventCodeEditSign")));
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("EventEditTime")))) {
                    en.setEventEditTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("EventEditTime"))));
                }
            }
        } catch (Exception e) {
            // Any failure, such as an exception from buildDate, is only printed. Fields set before
            // the failure keep their values, and the partly filled entity is still returned.
            e.printStackTrace();
        } finally {
            // Runs after both success and failure, so the cursor is closed on every path that
            // opened one.
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
