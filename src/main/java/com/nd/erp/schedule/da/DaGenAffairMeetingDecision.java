/*
 * Loads one TM_AffairMeetingDecision row, keyed by MeetingDecisionItemCode, into an
 * EnAffairMeetingDecision. It reads the title and adding user as text and the two need flags as
 * ints. AddTime is parsed only when non-empty. The first row alone is mapped, and a non-null
 * entity is returned whether or not a row was found.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffairMeetingDecision;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffairMeetingDecision {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffairMeetingDecision() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAffairMeetingDecision GetModelByCode(int MeetingDecisionItemCode) {
        // The key column is both selected and used in the WHERE clause; the selected names must
        // match the by-name reads below.
        String SqlStr = "select MeetingDecisionItemCode,AffairCode,Title,NeedHigherResolution,NeedDiscuss,AddUserID,AddTime from TM_AffairMeetingDecision where MeetingDecisionItemCode=? ";
        Cursor cur = null;
        EnAffairMeetingDecision en = new EnAffairMeetingDecision();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(MeetingDecisionItemCode)});
            if (cur != null && cur.getCount() > 0) {
                // Positions the cursor on its first row; nothing after it is examined.
                cur.moveToNext();
                en.setMeetingDecisionItemCode(cur.getInt(cur.getColumnIndex("MeetingDecisionItemCode")));
                en.setAffairCode(cur.getInt(cur.getColumnIndex("AffairCode")));
                en.setTitle(cur.getString(cur.getColumnIndex("Title")));
                en.setNeedHigherResolution(cur.getInt(cur.getColumnIndex("NeedHigherResolution")));
                en.setNeedDiscuss(cur.getInt(cur.getColumnIndex("NeedDiscuss")));
                en.setAddUserID(cur.getString(cur.getColumnIndex("AddUserID")));
                // Skips parsing for null or empty text, so a blank AddTime leaves the entity's add
                // time as constructed.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
            }
        } catch (Exception e) {
            // Swallowing the exception here means a bad date and a missing row both reach the
            // caller as a returned entity.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
