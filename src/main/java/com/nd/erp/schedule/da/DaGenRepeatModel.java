/*
 * Loads one TM_RepeatModel row, found by AutoCode, into an EnRepeatModel. It copies the integer
 * and text columns directly and turns the ModelDate and AddTime text into dates with
 * DateHelper.buildDate.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnRepeatModel;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaGenRepeatModel {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();

    /**
     * 根据主键号获得重复模版表的实体
     */
    public EnRepeatModel GetModelByCode(int autoCode) {
        String sqlStr = "";
        sqlStr = "select AutoCode,ModelAffairCode,RepeatCode,UserId,ModelDate,AddTime,ModelState from TM_RepeatModel where AutoCode=? ";
        Cursor cursor = null;
        // The entity is created before the query, so a missing row returns an unfilled
        // EnRepeatModel rather than null, and a failure partway through returns it partly filled.
        EnRepeatModel enRepeatModel = new EnRepeatModel();
        try {
            cursor = db.query(sqlStr,
                    new String[] { String.valueOf(autoCode) });
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                enRepeatModel.setAutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
                enRepeatModel.setModelAffairCode(cursor.getInt(cursor
                        .getColumnIndex("ModelAffairCode")));
                enRepeatModel.setRepeatCode(cursor.getInt(cursor
                        .getColumnIndex("RepeatCode")));
                enRepeatModel.setUserId(cursor.getString(cursor
                        .getColumnIndex("UserId")));
                // Each date column is parsed only when it holds non-empty text, so an empty
                // ModelDate or AddTime leaves that field unset instead of reaching buildDate.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("ModelDate"))))
                    enRepeatModel.setModelDate(DateHelper.buildDate(cursor.getString(cursor
                            .getColumnIndex("ModelDate"))));
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("AddTime"))))
                    enRepeatModel.setAddTime(DateHelper.buildDate(cursor.getString(cursor
                            .getColumnIndex("AddTime"))));
                enRepeatModel.setModelState(cursor.getInt(cursor
                        .getColumnIndex("ModelState")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return enRepeatModel;
    }
}
