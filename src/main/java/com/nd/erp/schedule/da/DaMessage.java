/*
 * Stores and reads rows of the local TM_Message table through the shared BizDatabaseHelper
 * singleton. Writes cover inserting a message, deleting it or changing its dTime by AutoCode, and
 * setting its read flag. Reads cover several queries over messages whose dTime is already earlier
 * than SQLite's local "now". Each reading method maps a cursor row column by column into an
 * EnMessage and parses dTime with the instance's formatter. A parse failure is only logged, and
 * the row is still returned with dTime left unset.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;
import android.util.Log;

import com.nd.erp.schedule.entity.EnMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

@SuppressWarnings("ConstantConditions")
public class DaMessage {
    private static final String TAG = "ERPMobile_DaMessage";

    /**
     * One static helper is shared by every DaMessage instance and is fetched once, when the class
     * loads.
     */
    private static BizDatabaseHelper dbHelper = BizDatabaseHelper.getInstance();
    /**
     * This pattern matches the text produced by SQLite's datetime(), so the stored dTime strings
     * compare in time order against datetime('now','localtime') in the queries below.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DaMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加一条消息
     *
     * @param message
     */
    public boolean addMessage(EnMessage message) {
        // Numeric fields become strings by concatenation, so lType 0 is bound as "0". All seven
        // values go through placeholders, not into the SQL text.
        String lType = "" + message.getlType();
        String sUserID = message.getsUserID();
        String sTitle = message.getsTitle();
        String dTime = dateFormat.format(message.getdTime()).trim();
        String lSourceCode = "" + message.getlSourceCode();
        String isRead = "" + message.getIsRead();
        String isAlarm = "" + message.getIsAlarm();
        String sql = "insert into TM_Message(lType,sUserID,sTitle,dTime,lSourceCode,isRead,isAlarm)"
                + " values(?,?,?,?,?,?,?)";
        // The result is whatever execSQL reports. The generated AutoCode is not read back, so the
        // passed message keeps its old AutoCode.
        return dbHelper.execSQL(sql, new Object[]{lType, sUserID, sTitle, dTime, lSourceCode, isRead, isAlarm});
    }

    /**
     * 删除Message
     *
     * @param message
     * @return
     */
    public int deleteMessage(EnMessage message) {
        // -1 marks failure. On success the method returns the message's own AutoCode, not a count
        // of deleted rows.
        int result = -1;
        String sql = "delete from TM_Message where AutoCode = ?";
        boolean rst = dbHelper.execSQL(sql, new Object[]{message.getAutoCode()});
        if (rst) {
            result = message.getAutoCode();
        }

        return result;

    }

    /**
     * 更新Message
     *
     * @param message
     * @return
     */

    public int updateMessage(EnMessage message) {
        int result = -1;
        String sql = "update TM_Message set dTime=? where AutoCode = ?";
        // Only dTime changes. It is formatted with the same pattern as addMessage, so the stored
        // text stays comparable with the other rows.
        boolean rst = dbHelper.execSQL(sql, new Object[]{DateHelper.format("yyyy-MM-dd HH:mm:ss", message.getdTime()), message.getAutoCode()});
        if (rst) {
            result = message.getAutoCode();
        }
        return result;
    }

    /**
     * 根据Message的AutoCode更新Message对象的IsRead(消息是否已读)的数据
     *
     * @param autocode 自动编号
     * @param isread   修改消息是否已读(0未读、1已读)
     * @return
     */
    public boolean updateMessageByIsRead(int autocode, int isread) {

        boolean result = false;
        String AutoCode = "" + autocode;

        String isRead = "" + isread;

        // Both values are ints inlined as digits. For example, autocode 5 and isread 1 give
        // "update TM_Message set isRead = 1 where AutoCode =5".
        String sql = "update TM_Message set isRead = " + isRead + " where AutoCode =" + AutoCode;

        result = dbHelper.execSQL(sql);

        return result;
    }

    /**
     * 获取待办未读消息总数
     *
     * @return
     */
    public int getTimelineCountByNotRead() {
        int num = 0;
        // This counts unread type-0 messages whose time has passed. It uses the cursor's row count
        // rather than COUNT(*). A null cursor leaves the result at 0.
        String sql = "select * from TM_Message where isRead = 0 and lType =0  and dTime < datetime('now','localtime')";
        Cursor cs = dbHelper.query(sql);
        if (cs != null) {
            num = cs.getCount();
            cs.close();
            cs = null;
        }
        return num;
    }

    /**
     * 获取最新的一条事项流水线消息
     *
     * @return
     */
    public EnMessage getTimelineLastMessage() {
        // Unlike the other reads, this one filters neither lType nor isRead. Rows are sorted
        // newest first, and only the first row is mapped.
        String sql = "select * from TM_Message where dTime < datetime('now','localtime') ORDER BY dTime DESC";
        Cursor cs = dbHelper.query(sql);
        // The entity is allocated before the cursor is checked and is replaced by null when the
        // query gives no cursor.
        EnMessage message = new EnMessage();
        if (cs != null) {
            // A new EnMessage is returned whenever a cursor with a row comes back. null is returned
            // when the query yields no cursor or no row.
            if (!cs.moveToFirst()) {
                cs.close();
                return null;
            }
            message.setAutoCode(cs.getInt(cs.getColumnIndex("AutoCode")));
            message.setlType(cs.getInt(cs.getColumnIndex("lType")));
            message.setsUserID(cs.getString(cs.getColumnIndex("sUserID")));
            try {
                // If parsing fails, dTime stays at whatever EnMessage holds by default, and the
                // other columns are still filled.
                message.setdTime(dateFormat.parse(cs.getString(cs.getColumnIndex("dTime"))));
            } catch (Exception e) {
                NDLog.e(TAG, "DaMessage--> getTimelineLastMessage 获取日期时格式化出错");
            }

            message.setsTitle(cs.getString(cs.getColumnIndex("sTitle")));
            message.setlSourceCode(cs.getInt(cs.getColumnIndex("lSourceCode")));
            message.setIsAlarm(cs.getInt(cs.getColumnIndex("isAlarm")));
            message.setIsRead(cs.getInt(cs.getColumnIndex("isRead")));
            cs.close();
            cs = null;
        } else
            message = null;

        return message;
    }

    /**
     * 获取待办未读消息的集合
     *
     * @return
     */
    public List<EnMessage> getTimelineUnreadList() {
        // This stays null, not an empty list, when the query yields no rows or throws, so callers
        // must check for null.
        List<EnMessage> result = null;
        Cursor cs = null;
        String sql = "select * from TM_Message where isRead = 0 and lType = 0 and dTime < datetime('now','localtime') ORDER BY dTime DESC";
        try {

            cs = dbHelper.query(sql);
            if (cs != null && cs.getCount() > 0) {
                result = new ArrayList<EnMessage>();
                // moveToNext starts from the cursor's initial position before the first row, so
                // every row is visited once, starting with the newest.
                while (cs.moveToNext()) {
                    EnMessage ms = new EnMessage();
                    ms.setAutoCode(cs.getInt(cs.getColumnIndex("AutoCode")));
                    ms.setlType(cs.getInt(cs.getColumnIndex("lType")));
                    ms.setsUserID(cs.getString(cs.getColumnIndex("sUserID")));
                    try {
                        ms.setdTime(dateFormat.parse(cs.getString(cs.getColumnIndex("dTime"))));
                    } catch (Exception e) {
                        NDLog.e(TAG, "DaMessage--> getTimelineLastMessage 获取日期时格式化出错");
                    }

                    ms.setsTitle(cs.getString(cs.getColumnIndex("sTitle")));

                    ms.setlSourceCode(cs.getInt(cs.getColumnIndex("lSourceCode")));
                    ms.setIsAlarm(cs.getInt(cs.getColumnIndex("isAlarm")));
                    ms.setIsRead(cs.getInt(cs.getColumnIndex("isRead")));
                    result.add(ms);
                }
            }
        } catch (Exception e) {
            // An exception partway through the loop is logged, and the list filled so far is still
            // returned.
            NDLog.e(TAG, "[getTimelineUnreadList]:" + Log.getStackTraceString(e));
        } finally {
            // The finally block closes the cursor on every path, including the error path.
            if (cs != null) {
                cs.close();
                cs = null;
            }
        }
        return result;
    }

    /**
     * 获取待办未读消息
     *
     * @return
     */
    public EnMessage getTimelineMessageUnread() {
        // This uses the same filter and order as getTimelineUnreadList but maps only the newest
        // matching row.
        String sql = "select * from TM_Message WHERE lType=0 and isRead=0 and dTime < datetime('now','localtime') ORDER BY dTime DESC";
        Cursor cs = dbHelper.query(sql);
        EnMessage message = new EnMessage();
        if (cs != null) {
            if (!cs.moveToFirst()) {
                cs.close();
                return null;
            }
            message.setAutoCode(cs.getInt(cs.getColumnIndex("AutoCode")));
            message.setlType(cs.getInt(cs.getColumnIndex("lType")));
            message.setsUserID(cs.getString(cs.getColumnIndex("sUserID")));
            try {
                message.setdTime(dateFormat.parse(cs.getString(cs.getColumnIndex("dTime"))));
            } catch (Exception e) {
                NDLog.e(TAG, "DaMessage--> getTimelineLastMessage 获取日期时格式化出错");
            }

            message.setsTitle(cs.getString(cs.getColumnIndex("sTitle")));
            message.setlSourceCode(cs.getInt(cs.getColumnIndex("lSourceCode")));
            message.setIsAlarm(cs.getInt(cs.getColumnIndex("isAlarm")));
            message.setIsRead(cs.getInt(cs.getColumnIndex("isRead")));
            cs.close();
            cs = null;
        } else
            message = null;

        return message;
    }

    /**
     * 获取待办未读数据的游标
     *
     * @return
     */
    public Cursor getTimelineMessageUnreadCursor() {
        // The cursor is returned open, so the caller owns it and must close it. The result of
        // moveToFirst is ignored, so the caller must check for an empty cursor before reading.
        String sql = "select * from TM_Message WHERE lType=0 and isRead=0 and dTime < datetime('now','localtime') ORDER BY dTime DESC";
        Cursor cs = dbHelper.query(sql);
        if (cs != null) {
            cs.moveToFirst();
        }
        return cs;
    }

    /**
     * 获取待办已读数据的集合
     *
     * @return
     */
    public List<EnMessage> getTimelineReadList() {
        List<EnMessage> result = null;
        Cursor cs = null;
        // This mirrors getTimelineUnreadList except that it keeps rows with isRead = 1.
        String sql = "select * from TM_Message where isRead = 1 and lType = 0 and dTime < datetime('now','localtime') ORDER BY dTime DESC";
        try {

            cs = dbHelper.query(sql);
            if (cs != null && cs.getCount() > 0) {
                result = new ArrayList<EnMessage>();
                while (cs.moveToNext()) {
                    EnMessage ms = new EnMessage();
                    ms.setAutoCode(cs.getInt(cs.getColumnIndex("AutoCode")));
                    ms.setlType(cs.getInt(cs.getColumnIndex("lType")));
                    ms.setsUserID(cs.getString(cs.getColumnIndex("sUserID")));
                    try {
                        ms.setdTime(dateFormat.parse(cs.getString(cs.getColumnIndex("dTime"))));
                    } catch (Exception e) {
                        NDLog.e(TAG, "DaMessage--> getTimelineLastMessage 获取日期时格式化出错");
                    }

                    ms.setsTitle(cs.getString(cs.getColumnIndex("sTitle")));

                    ms.setlSourceCode(cs.getInt(cs.getColumnIndex("lSourceCode")));
                    ms.setIsAlarm(cs.getInt(cs.getColumnIndex("isAlarm")));
                    ms.setIsRead(cs.getInt(cs.getColumnIndex("isRead")));
                    result.add(ms);
                }
            }
        } catch (Exception e) {
            NDLog.e(TAG, "[getTimelineReadList]:" + Log.getStackTraceString(e));
        } finally {
            if (cs != null) {
                cs.close();
                cs = null;
            }
        }
        return result;
    }


}
