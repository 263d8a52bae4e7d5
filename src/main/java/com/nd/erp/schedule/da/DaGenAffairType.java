/*
 * Fetches the TM_AffairType row with the given AutoCode into an EnAffairType. It copies the
 * assistant code, type code, SourceCode text and add time. One bound argument, first row only,
 * AddTime parsed only when present, and a non-null result on every path.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffairType;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffairType {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffairType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAffairType GetModelByCode(int AutoCode) {
        // The column names must line up with the getColumnIndex calls below, which look each one
        // up by name.
        String SqlStr = "select AutoCode,AffairAssistantCode,TypeCode,SourceCode,AddTime from TM_AffairType where AutoCode=? ";
        Cursor cur = null;
        EnAffairType en = new EnAffairType();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(AutoCode)});
            if (cur != null && cur.getCount() > 0) {
                // Moves onto the first row before reading; extra rows are never visited.
                cur.moveToNext();
                en.setAutoCode(cur.getInt(cur.getColumnIndex("AutoCode")));
                en.setAffairAssistantCode(cur.getInt(cur.getColumnIndex("AffairAssistantCode")));
                en.setTypeCode(cur.getInt(cur.getColumnIndex("TypeCode")));
                en.setSourceCode(cur.getString(cur.getColumnIndex("SourceCode")));
                // When AddTime is null or empty, buildDate is skipped and the entity keeps its
                // constructed add time.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
            }
        } catch (Exception e) {
            // Failures are printed only; the return below still hands back the entity as filled so
            // far.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
