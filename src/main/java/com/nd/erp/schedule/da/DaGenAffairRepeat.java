/*
 * Reads the TM_AffairRepeat row for a RepeatCode into an EnAffairRepeat. It copies the repeat
 * mode, value and space, plus three date columns. RepeatValue stays as raw text, while BeginDate,
 * EndDate and AddTime are each parsed on their own only when they hold text. Only the first
 * matching row counts, and the entity is returned even when none matched or the mapping failed
 * midway.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffairRepeat {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffairRepeat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAffairRepeat GetModelByCode(int RepeatCode) {
        // The nine names listed must match the getColumnIndex lookups that follow; the RepeatCode
        // fills the single ? argument.
        String SqlStr = "select RepeatCode,AffairCode,UserID,RepeatMode,RepeatValue,RepeatSpace,BeginDate,EndDate,AddTime from TM_AffairRepeat where RepeatCode=? ";
        Cursor cur = null;
        EnAffairRepeat en = new EnAffairRepeat();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(RepeatCode)});
            if (cur != null && cur.getCount() > 0) {
                // Needed to step from before-first onto the row; any second row with the same code
                // is ignored.
                cur.moveToNext();
                en.setRepeatCode(cur.getInt(cur.getColumnIndex("RepeatCode")));
                en.setAffairCode(cur.getInt(cur.getColumnIndex("AffairCode")));
                en.setUserID(cur.getString(cur.getColumnIndex("UserID")));
                en.setRepeatMode(cur.getInt(cur.getColumnIndex("RepeatMode")));
                en.setRepeatValue(cur.getString(cur.getColumnIndex("RepeatValue")));
                en.setRepeatSpace(cur.getInt(cur.getColumnIndex("RepeatSpace")));
                // The three date checks are independent. For example, a row with BeginDate set and
                // EndDate empty yields an entity with only the begin date filled in.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("BeginDate")))) {
                    en.setBeginDate(DateHelper.buildDate(cur.getString(cur.getColumnIndex("BeginDate"))));
                }
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("EndDate")))) {
                    en.setEndDate(DateHelper.buildDate(cur.getString(cur.getColumnIndex("EndDate"))));
                }
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
            }
        } catch (Exception e) {
            // If buildDate fails on EndDate, for instance, the begin date already set stays, the
            // later fields stay unset, and the entity is still returned.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
