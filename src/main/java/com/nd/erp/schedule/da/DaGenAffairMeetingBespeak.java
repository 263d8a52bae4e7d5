/*
 * Reads the TM_AffairMeetingBespeak row for an AutoCode into an EnAffairMeetingBespeak. The
 * mapping follows the plain bespeak lookup and adds a Memo text column. The first matching row is
 * the only one used, AddTime is parsed only when present, and the entity comes back even when
 * nothing matched.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffairMeetingBespeak;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffairMeetingBespeak {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffairMeetingBespeak() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnAffairMeetingBespeak GetModelByCode(int AutoCode) {
        // Compared with TM_AffairBespeak, the list adds Memo. Each name must also appear in a
        // getColumnIndex call below.
        String SqlStr = "select AutoCode,AffairCode,InitiateUserID,InceptUserID,BespeakState,Memo,AddTime from TM_AffairMeetingBespeak where AutoCode=? ";
        Cursor cur = null;
        EnAffairMeetingBespeak en = new EnAffairMeetingBespeak();
        try {
            cur = db.query(SqlStr, new String[]{String.valueOf(AutoCode)});
            if (cur != null && cur.getCount() > 0) {
                // The single advance onto the first row; any duplicates of the AutoCode are left
                // unread.
                cur.moveToNext();
                en.setAutoCode(cur.getInt(cur.getColumnIndex("AutoCode")));
                en.setAffairCode(cur.getInt(cur.getColumnIndex("AffairCode")));
                en.setInitiateUserID(cur.getString(cur.getColumnIndex("InitiateUserID")));
                en.setInceptUserID(cur.getString(cur.getColumnIndex("InceptUserID")));
                en.setBespeakState(cur.getInt(cur.getColumnIndex("BespeakState")));
                // Memo is copied as raw text with no emptiness check, unlike the date column
                // below.
                en.setMemo(cur.getString(cur.getColumnIndex("Memo")));
                // buildDate is reached only when AddTime holds text, which keeps null and empty
                // values out of the parser.
                if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex("AddTime")))) {
                    en.setAddTime(DateHelper.buildDate(cur.getString(cur.getColumnIndex("AddTime"))));
                }
            }
        } catch (Exception e) {
            // After a failure the partly mapped entity is still returned, because the return
            // follows the try block.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return en;
    }
}
