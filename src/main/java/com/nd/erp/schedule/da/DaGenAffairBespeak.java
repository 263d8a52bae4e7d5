/*
 * Looks up the TM_AffairBespeak row with the given AutoCode and copies its affair code, both user
 * IDs, state and add time into an EnAffairBespeak. One query argument is bound, only the first row
 * is read, and the cursor is closed in finally. A missing row or an exception still returns a
 * non-null entity.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffairBespeak;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffairBespeak {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffairBespeak() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAffairBespeak GetModelByCode(int AutoCode) {
        // The six selected column names are the ones read back by name below, so renaming one here
        // breaks its lookup.
        String SqlStr = "select AutoCode,AffairCode,InitiateUserID,InceptUserID,BespeakState,AddTime from TM_AffairBespeak where AutoCode=? ";
        Cursor cur = null;
        EnAffairBespeak en = new EnAffairBespeak();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(AutoCode)});
            if (cur != null && cur.getCount() > 0) {
                // Required before reading, since the cursor starts before the first row; later
                // rows are skipped.
                cur.moveToNext();
                en.setAutoCode(cur.getInt(cur.getColumnIndex("AutoCode")));
                en.setAffairCode(cur.getInt(cur.getColumnIndex("AffairCode")));
                en.setInitiateUserID(cur.getString(cur.getColumnIndex("InitiateUserID")));
                en.setInceptUserID(cur.getString(cur.getColumnIndex("InceptUserID")));
                en.setBespeakState(cur.getInt(cur.getColumnIndex("BespeakState")));
                // Parsing runs only for non-empty text; with a null AddTime the entity keeps its
                // constructed add time.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
            }
        } catch (Exception e) {
            // The exception is printed, not rethrown, so callers never see a failure directly.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
