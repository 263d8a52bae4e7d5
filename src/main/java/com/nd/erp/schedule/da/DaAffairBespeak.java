/*
 * Reads and writes invitation records for schedule affairs through the shared BizDatabaseHelper
 * singleton. It uses two local tables: TM_AffairBespeak for ordinary affairs and
 * TM_AffairMeetingBespeak for meetings. Read methods map cursor rows column by column into
 * EnAffairBespeak or EnAffairMeetingBespeak, and only the meeting entity also gets Memo. Rows are
 * found by AffairCode plus InceptUserID (the invitee), and most operations come as a pair, one per
 * table. Query methods catch their exceptions and fall back to null, an empty list or 0, while
 * update and insert hand back the helper's result directly. AddTime is stored as text written by
 * DateHelper.DateFormat and read back with DateHelper.buildDate.
 */
package com.nd.erp.schedule.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairBespeak;
import com.nd.erp.schedule.entity.EnAffairMeetingBespeak;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

/**
 * 功能：预约数据操作
 */
public class DaAffairBespeak {
  /**
   * Log tag for the catch blocks that report through NDLog.e; the getBespeakAutoCode pair only
   * prints stack traces and does not use it.
   */
  public static final String TAG = "ERPMobile_DaAffairBespeak";

  public DaAffairBespeak() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * 功能：根据受邀人ID和日程ID得到预约信息
   *
   * @param affair     en
   * @param userID uid
   * @return EnAffairBespeak
   */
  public EnAffairBespeak getBespeak(EnAffair affair,
      String userID) {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    String sqlStr = "select * from TM_AffairBespeak where AffairCode=? and InceptUserID=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[] { String.valueOf(affair.getAffairCode()
          ), userID });
      // Only the first matching row is mapped; if several rows share the same affair and invitee,
      // the rest are ignored. A null or empty cursor falls through to the final return null.
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        EnAffairBespeak bespeak = new EnAffairBespeak();
        bespeak.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
        bespeak.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
        bespeak.setInitiateUserID(c.getString(c.getColumnIndex("InitiateUserID")));
        bespeak.setInceptUserID(c.getString(c.getColumnIndex("InceptUserID")));
        bespeak.setBespeakState(c.getInt(c.getColumnIndex("BespeakState")));
        // 预约时间
        if (!TextUtils.isEmpty(c.getString(c.getColumnIndex(
            "AddTime")))) {
          bespeak.setAddTime(DateHelper.buildDate(c.getString(c.getColumnIndex(
              "AddTime"))));
        }
        // Returning from inside try still runs the finally block, so the cursor is closed on the
        // success path as well as on failure.
        return bespeak;
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[getBespeak]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return null;
  }

  /**
   * 功能: 根据受邀人ID和日程ID得到预约信息
   *
   * @return EnAffairMeetingBespeak
   */
  public EnAffairMeetingBespeak getMeetingBespeak(EnAffair affair,
      String userID) {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    // Same lookup as getBespeak but against the meeting table, keyed by affair code and invitee.
    String sqlStr = "select * from TM_AffairMeetingBespeak where AffairCode=? and InceptUserID=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[] { String.valueOf(affair.getAffairCode()
          ), userID });
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        EnAffairMeetingBespeak bespeak = new EnAffairMeetingBespeak();
        bespeak.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
        bespeak.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
        bespeak.setInitiateUserID(c.getString(c.getColumnIndex("InitiateUserID")));
        bespeak.setInceptUserID(c.getString(c.getColumnIndex("InceptUserID")));
        bespeak.setBespeakState(c.getInt(c.getColumnIndex("BespeakState")));
        // Memo is the one column the meeting entity maps that the ordinary entity does not.
        bespeak.setMemo(c.getString(c.getColumnIndex("Memo")));
        // 预约时间
        if (!TextUtils.isEmpty(c.getString(c.getColumnIndex(
            "AddTime")))) {
          bespeak.setAddTime(DateHelper.buildDate(c.getString(c.getColumnIndex(
              "AddTime"))));
        }
        return bespeak;
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[getMeetingBespeak]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return null;
  }

  /**
   * 功能：根据日程ID取预约信息
   *
   * @return List<EnAffairBespeak>
   */
  public List<EnAffairBespeak> getListByAffairCode(EnAffair affair) {
    // The list is created before the query, so the method returns an empty list, never null, when
    // nothing matches or the query fails.
    List<EnAffairBespeak> list = new ArrayList<EnAffairBespeak>();
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    String sqlStr = "select * from TM_AffairBespeak where AffairCode=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[] { String.valueOf(affair.getAffairCode(
      )) });
      if (c != null && c.getCount() > 0) {
        // A fresh cursor sits before its first row, so moveToNext visits every row starting with
        // the first and no moveToFirst is needed.
        while (c.moveToNext()) {
          EnAffairBespeak bespeak = new EnAffairBespeak();
          bespeak.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
          bespeak.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
          bespeak.setInitiateUserID(c.getString(c.getColumnIndex("InitiateUserID")));
          bespeak.setInceptUserID(c.getString(c.getColumnIndex("InceptUserID")));
          bespeak.setBespeakState(c.getInt(c.getColumnIndex("BespeakState")));
          // 预约时间
          if (!TextUtils.isEmpty(c.getString(c.getColumnIndex(
              "AddTime")))) {
            bespeak.setAddTime(DateHelper.buildDate(c.getString(c.getColumnIndex(
                "AddTime"))));
          }
          list.add(bespeak);
        }
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[getListByAffairCode]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return list;
  }

  /**
   * 功能：根据日程ID取预约信息
   *
   * @return List<EnAffairBespeak>
   */
  public List<EnAffairBespeak> getListByAffairCode(int affairID) {
    // Same query and mapping as the EnAffair overload, but takes the code directly; for example
    // affairID 42 is bound as the string "42".
    List<EnAffairBespeak> list = new ArrayList<EnAffairBespeak>();
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    String sqlStr = "select * from TM_AffairBespeak where AffairCode=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[] { String.valueOf(affairID) });
      if (c != null && c.getCount() > 0) {
        while (c.moveToNext()) {
          EnAffairBespeak bespeak = new EnAffairBespeak();
          bespeak.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
          bespeak.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
          bespeak.setInitiateUserID(c.getString(c.getColumnIndex("InitiateUserID")));
          bespeak.setInceptUserID(c.getString(c.getColumnIndex("InceptUserID")));
          bespeak.setBespeakState(c.getInt(c.getColumnIndex("BespeakState")));
          // 预约时间
          if (!TextUtils.isEmpty(c.getString(c.getColumnIndex(
              "AddTime")))) {
            bespeak.setAddTime(DateHelper.buildDate(c.getString(c.getColumnIndex(
                "AddTime"))));
          }
          list.add(bespeak);
        }
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[getListByAffairCode]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return list;
  }

  /**
   *功能：根据会议ID取预约信息
   */
  public List<EnAffairMeetingBespeak> getMeetingListByAffairCode(int affairID) {
    // Meeting counterpart of getListByAffairCode: reads TM_AffairMeetingBespeak, also maps Memo,
    // and likewise returns an empty or partial list instead of null.
    List<EnAffairMeetingBespeak> list = new ArrayList<EnAffairMeetingBespeak>();
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    String sqlStr = "select * from TM_AffairMeetingBespeak where AffairCode=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[]{String.valueOf(affairID
      )});
      if (c != null && c.getCount() > 0) {
        while (c.moveToNext()) {
          EnAffairMeetingBespeak bespeak = new EnAffairMeetingBespeak();
          bespeak.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
          bespeak.setAffairCode(c.getInt(c.getColumnIndex("AffairCode")));
          bespeak.setInitiateUserID(c.getString(c.getColumnIndex("InitiateUserID")));
          bespeak.setInceptUserID(c.getString(c.getColumnIndex("InceptUserID")));
          bespeak.setBespeakState(c.getInt(c.getColumnIndex("BespeakState")));
          bespeak.setMemo(c.getString(c.getColumnIndex("Memo")));
          // 预约时间
          if (!TextUtils.isEmpty(c.getString(c.getColumnIndex(
              "AddTime")))) {
            bespeak.setAddTime(DateHelper.buildDate(c.getString(c.getColumnIndex(
                "AddTime"))));
          }
          list.add(bespeak);
        }
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[getMeetingListByAffairCode]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return list;
  }

  /**
   * 功能：取明细ID
   *
   * @param bespeak en
   * @return int
   */
  public int getBespeakAutoCode(EnAffairBespeak bespeak) {
    // 0 is returned both when no row matches and when the query throws, so the value alone does
    // not tell these cases apart.
    int autoCode = 0;
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    // Matches on all three of affair, initiator and invitee; when several rows match, the first
    // row's AutoCode is returned.
    String sqlStr = "select AutoCode from TM_AffairBespeak"
        + " WHERE AffairCode=?"
        + " AND InitiateUserID=?"
        + " AND InceptUserID=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[] { String.valueOf(bespeak.getAffairCode(
      )),
          bespeak.getInitiateUserID(),
          bespeak.getInceptUserID()
      });
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        autoCode = c.getInt(c.getColumnIndex("AutoCode"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return autoCode;
  }

  /**
   * 功能：取明细ID
   *
   * @return int
   */
  public int getBespeakAutoCode(EnAffairMeetingBespeak bespeak) {
    // Same three-column lookup and 0 fallback as the ordinary overload, run against the meeting
    // table.
    int autoCode = 0;
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    String sqlStr = "select AutoCode from TM_AffairMeetingBespeak"
        + " WHERE AffairCode=?"
        + " AND InitiateUserID=?"
        + " AND InceptUserID=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[] { String.valueOf(bespeak.getAffairCode(
      )),
          bespeak.getInitiateUserID(),
          bespeak.getInceptUserID()
      });
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        autoCode = c.getInt(c.getColumnIndex("AutoCode"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return autoCode;
  }

  /**
   * 功能：更新预约状态
   */
  public int updateState(EnAffairBespeak bespeak) {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    ContentValues values = new ContentValues();
    // Only BespeakState is written; the other columns of the matched rows keep their values.
    values.put(EnAffairBespeak.ColumnNames.DB_BespeakState, bespeak.getBespeakState());
    // Rows are matched by affair and invitee only, so every row for that pair is updated whatever
    // its initiator. Exceptions are not caught here, and the value db.update gives back is
    // returned as is.
    return db.update(EnAffairBespeak.DB_TableName, values,
        "AffairCode=? and InceptUserID=?",
        new String[] { String.valueOf(bespeak.getAffairCode()),
            String.valueOf(bespeak.getInceptUserID())
        }
    );
  }

  /**
   * 更新会议预约状态
   */
  public int updateState(EnAffairMeetingBespeak bespeak){
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    ContentValues values = new ContentValues();
    values.put(EnAffairMeetingBespeak.ColumnNames.DB_BespeakState, bespeak.getBespeakState());
    // Meeting-table twin of the update above, with the same matching on affair and invitee and the
    // same uncaught exceptions.
    return db.update(EnAffairMeetingBespeak.DB_TableName, values,
            "AffairCode=? and InceptUserID=?",
            new String[] { String.valueOf(bespeak.getAffairCode()),
                    String.valueOf(bespeak.getInceptUserID())
            }
    );
  }

  /**
   * 功能：添加到库
   *
   * @return int
   */
  public int add(EnAffairBespeak bespeak) {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    ContentValues values = new ContentValues();
    values.put(EnAffairBespeak.ColumnNames.DB_AffairCode, bespeak.getAffairCode());
    values.put(EnAffairBespeak.ColumnNames.DB_InitiateUserID, bespeak.getInitiateUserID());
    values.put(EnAffairBespeak.ColumnNames.DB_InceptUserID, bespeak.getInceptUserID());
    values.put(EnAffairBespeak.ColumnNames.DB_BespeakState, bespeak.getBespeakState());
    // A missing add time defaults to the current moment, so each inserted row gets an AddTime
    // string that the read methods can parse back with buildDate.
    if (bespeak.getAddTime() != null) {
      values.put(EnAffairBespeak.ColumnNames.DB_AddTime, DateHelper.DateFormat(
          bespeak.
              getAddTime()));
    } else {
      values.put(EnAffairBespeak.ColumnNames.DB_AddTime, DateHelper.DateFormat(
          new Date()));
    }
    // AutoCode is not put into values; its column name is passed to insert separately, and the
    // long returned is taken as the new row's id.
    long result = db.insert(EnAffairBespeak.DB_TableName,
        EnAffairBespeak.ColumnNames.DB_AutoCode,
        values);
    // The long is narrowed to int and stored on the entity passed in, so the caller's object holds
    // the new AutoCode after the call as well as receiving it as the return value.
    bespeak.setAutoCode((int) result);
    return bespeak.getAutoCode();
  }

  /**
   * 功能：添加到库
   *
   * @return int
   */
  public int add(EnAffairMeetingBespeak bespeak) {
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    ContentValues values = new ContentValues();
    values.put(EnAffairMeetingBespeak.ColumnNames.DB_AffairCode, bespeak.getAffairCode());
    values.put(EnAffairMeetingBespeak.ColumnNames.DB_InitiateUserID, bespeak.getInitiateUserID());
    values.put(EnAffairMeetingBespeak.ColumnNames.DB_InceptUserID, bespeak.getInceptUserID());
    values.put(EnAffairMeetingBespeak.ColumnNames.DB_BespeakState, bespeak.getBespeakState());
    // Same current-time default as the ordinary add, so meeting rows always carry an AddTime too.
    if (bespeak.getAddTime() != null) {
      values.put(EnAffairMeetingBespeak.ColumnNames.DB_AddTime, DateHelper.DateFormat(
          bespeak.
              getAddTime()));
    } else {
      values.put(EnAffairMeetingBespeak.ColumnNames.DB_AddTime, DateHelper.DateFormat(
          new Date()));
    }
    long result = db.insert(EnAffairMeetingBespeak.DB_TableName,
            EnAffairMeetingBespeak.ColumnNames.DB_AutoCode,
        values);
    // Same narrowing and in-place update of the caller's entity as the ordinary add.
    bespeak.setAutoCode((int) result);
    return bespeak.getAutoCode();
  }

  /**
   * 功能：从库中删除该日程的全部预约
   *
   * @return int[]
   */
  public int[] deleteByAffairCode(EnAffair affair) {
    // Stays null when no row matches or when the lookup throws.
    int[] bespeakCodes = null;
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    String sqlStr = "select * from TM_AffairBespeak where AffairCode=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr, new String[] { String.valueOf(affair.getAffairCode(
      )) });
      if (c != null && c.getCount() > 0) {
        // The array is sized from getCount, so its length equals the number of rows; for example
        // rows with AutoCodes 5, 7 and 9 give [5, 7, 9] in cursor order.
        bespeakCodes = new int[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
          bespeakCodes[i] = c.getInt(c.getColumnIndex("AutoCode"));
          i++;
        }
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[deleteByAffairCode]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    // The codes must be read before this delete, because the rows are gone afterwards. The delete
    // runs even when the lookup found nothing or failed. SQLite column names are case-insensitive,
    // so affairCode matches the AffairCode column.
    sqlStr = "delete from TM_AffairBespeak where affairCode=?";
    boolean result = db.execSQL(sqlStr, new Object[] { affair.getAffairCode() });
    // A false result from execSQL drops the collected codes, so a null return covers no rows, a
    // failed lookup and a failed delete alike.
    if (!result) {
      bespeakCodes = null;
    }
    return bespeakCodes;
  }

  /**
   * 功能：从库中删除
   *
   * @return int
   */
  public int delete(EnAffair affair) {
    int auto = 0;
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    // The invitee is taken from affair.getMemoUserID(), so the affair passed in must carry the
    // invitee's ID there.
    String sqlStr = "select AutoCode from TM_AffairBespeak where AffairCode=? and InceptUserID=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr,
          new String[] { String.valueOf(affair.getAffairCode()), affair.getMemoUserID() });
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        // Only the first matching row's AutoCode is kept for the return value, while the delete
        // below removes every row for that affair and invitee.
        auto = c.getInt(c.getColumnIndex("AutoCode"));
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[delete]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    // The delete runs whether or not the lookup found a row; with no match the method returns 0.
    sqlStr = "delete from TM_AffairBespeak where AffairCode=? and InceptUserID=?";
    boolean result = db.execSQL(sqlStr, new Object[] { affair.getAffairCode(),
        affair.getMemoUserID() });
    // A failed delete also reports 0, the same value as when no row was found.
    if (!result) {
      auto = 0;
    }
    return auto;
  }

  /**
   * 功能: 删除邀请的人员回复
   */
  public int deleteMeetingBespeak(EnAffair affair) {
    int auto = 0;
    BizDatabaseHelper db = BizDatabaseHelper.getInstance();
    // Meeting-table twin of delete: looks up the first matching AutoCode using
    // affair.getMemoUserID() as the invitee.
    String sqlStr = "select AutoCode from TM_AffairMeetingBespeak where AffairCode=? and InceptUserID=?";
    Cursor c = null;
    try {
      c = db.query(sqlStr,
          new String[] { String.valueOf(affair.getAffairCode()), affair.getMemoUserID() });
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        auto = c.getInt(c.getColumnIndex("AutoCode"));
      }
    } catch (Exception ex) {
      NDLog.e(TAG, "[deleteMeetingBespeak]:" + ex.getStackTrace().toString());
      ex.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    // As in delete, this removes every row for the affair and invitee, and it runs even if the
    // lookup found nothing.
    sqlStr = "delete from TM_AffairMeetingBespeak where AffairCode=? and InceptUserID=?";
    boolean result = db.execSQL(sqlStr, new Object[] { affair.getAffairCode(),
        affair.getMemoUserID() });
    // A false result from execSQL resets the returned code to 0, so callers get 0 for no match, a
    // failed lookup or a failed delete.
    if (!result) {
      auto = 0;
    }
    return auto;
  }
}
