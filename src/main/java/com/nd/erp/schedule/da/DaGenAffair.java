/*
 * Loads one TM_Affair row by its code into an EnAffair using the shared BizDatabaseHelper
 * instance. The helper is taken once when the object is built. The result is never null: when no
 * row matches or the query fails, callers get a fresh EnAffair with default field values. Callers
 * therefore cannot tell a missing affair from a failed query by a null check.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffair;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenAffair {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    public DaGenAffair()
    {
    }
    
    public EnAffair GetModelByCode(int AffairCode)
    {
        // Unlike getRepeatAffairList, this lookup reads AddTime and oldSchemeCode. It stores Title
        // as read, without HTML decoding.
        String sqlStr = "select AffairCode,Title,Address,Memo,ParentCode,UserID,AgentUserID,IsRepeat,IsUsingCheck,IsAvailability,AddTime,oldSchemeCode,XMCode,XMFCode,MeetingPurpose,IsUsingMeetingDecision from TM_Affair where AffairCode=? ";
        Cursor c = null;
        EnAffair enAffair = new EnAffair();

        try
        {
            c = db.query(sqlStr, new String[] { String.valueOf(AffairCode) });
            if (c != null && c.getCount() > 0)
            {
                // only the first row is read
                c.moveToNext();
                enAffair.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
                enAffair.setTitle(c.getString(c.getColumnIndex("Title")));
                enAffair.setAddress(c.getString(c.getColumnIndex("Address")));
                enAffair.setMemo(c.getString(c.getColumnIndex("Memo")));
                enAffair.setParentCode(c.getInt(c.getColumnIndex("ParentCode")));
                enAffair.setUserID(c.getString(c.getColumnIndex("UserID")));
                enAffair.setAgentUserID(c.getString(c.getColumnIndex("AgentUserID")));
                enAffair.setIsRepeat(c.getInt(c.getColumnIndex("IsRepeat")));
                enAffair.setIsUsingCheck(c.getInt(c.getColumnIndex("IsUsingCheck")));
                enAffair.setIsAvailability(c.getInt(c.getColumnIndex("IsAvailability")));
                // An empty or null AddTime leaves the add time unset instead of parsing it.
                if (!TextUtils.isEmpty(c.getString(c.getColumnIndex("AddTime"))))
                {
                    enAffair.setAddTime(DateHelper.buildDate(c.getString(c.getColumnIndex("AddTime"))));
                }
                enAffair.setOldSchemeCode(c.getInt(c.getColumnIndex("oldSchemeCode")));
                enAffair.setXMCode(c.getString(c.getColumnIndex("XMCode")));
                enAffair.setXMFCode(c.getString(c.getColumnIndex("XMFCode")));
                enAffair.setMeetingPurpose(c.getString(c.getColumnIndex("MeetingPurpose")));
                enAffair.setIsUsingMeetingDecision(c.getInt(c.getColumnIndex("IsUsingMeetingDecision")));
            }
        }
        catch (Exception e)
        {
            // Errors are only printed, and the partly or wholly unfilled entity is still returned.
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return enAffair;
    }

}
