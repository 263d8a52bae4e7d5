/*
 * Loads one TM_CalendarAttention row, found by its AutoCode key, into an EnCalendarAttention,
 * turning the AddTime text into a date with DateHelper.buildDate.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnCalendarAttention;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenCalendarAttention {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    /**
     * 根据主键号获得日历关注表的实体
     */
    public EnCalendarAttention GetModelByCode(int autoCode) {
        String sqlStr = "";
        sqlStr = "select AutoCode,CalendarCode,AttentionUserID,BeAttentionUserID,ColorType,IsShow,AddTime from TM_CalendarAttention where AutoCode=? ";
        Cursor cursor = null;
        // The method never returns null: with no matching row the entity comes back with no setter
        // called. If parsing throws, it comes back holding only the fields set before the failure.
        EnCalendarAttention enCalendarAttention = new EnCalendarAttention();
        try {
            cursor = db.query(sqlStr,
                    new String[] { String.valueOf(autoCode) });
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                enCalendarAttention.setAutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
                enCalendarAttention.setCalendarCode(cursor.getInt(cursor.getColumnIndex("CalendarCode")));
                enCalendarAttention.setAttentionUserID(cursor.getString(cursor
                        .getColumnIndex("AttentionUserID")));
                enCalendarAttention.setBeAttentionUserID(cursor.getString(cursor
                        .getColumnIndex("BeAttentionUserID")));
                enCalendarAttention.setColorType(cursor.getInt(cursor
                        .getColumnIndex("ColorType")));
                enCalendarAttention.setIsShow(cursor.getInt(cursor
                        .getColumnIndex("IsShow")));
                // AddTime is parsed only when the column holds non-empty text; otherwise the
                // entity's add time is left unset rather than handed to buildDate.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("AddTime"))))
                    enCalendarAttention.setAddTime(DateHelper.buildDate(cursor.getString(cursor
                            .getColumnIndex("AddTime"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return enCalendarAttention;
    }
}
