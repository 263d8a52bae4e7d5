/*
 * Holds one row of the TM_Calendar table as a plain bean that moves between JSON and the database
 * under the same column-style names. Every getter and setter pair carries an @JSONField whose name
 * equals the field name, so fastjson reads and writes keys such as "CalendarCode" and "IsShow"
 * with their leading capital. The ColumnNames constants repeat those strings for naming columns.
 * Setters store their argument as given with no checks, and a fresh instance has 0 in every int
 * field and null in the strings and dates.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

// 主日历
public class EnCalendar {

    public static String DB_TableName = "TM_Calendar";
    /**
     * Integer key of the calendar; the same int appears as CalendarCode in EnCalendarAttention
     * rows that point at this calendar.
     */
    private int CalendarCode;
    private String CalendarName;
    private int ShareType;
    private String UserID;
    private int CalendarType;
    private int ColorType;
    /**
     * IsShow and IsDelete are int flags rather than booleans, so JSON and column values stay
     * numeric; nothing in this class limits them to 0 or 1.
     */
    private int IsShow;
    private int IsDelete;
    /**
     * DeleteTime and AddTime stay null until set; when they are serialized, fastjson decides how
     * the dates are written.
     */
    private Date DeleteTime;
    private Date AddTime;

    public EnCalendar() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The getter and setter use the same name, so "CalendarCode" is both the key written out and
     * the key read back; renaming only one of them would make output keys differ from the keys
     * accepted on input.
     */
    @JSONField(name = "CalendarCode")
    public int getCalendarCode() {
        return this.CalendarCode;
    }

    @JSONField(name = "CalendarCode")
    public void setCalendarCode(int calendarCode) {
        this.CalendarCode = calendarCode;
    }

    @JSONField(name = "CalendarName")
    public String getCalendarName() {
        return this.CalendarName;
    }

    @JSONField(name = "CalendarName")
    public void setCalendarName(String calendarName) {
        this.CalendarName = calendarName;
    }

    @JSONField(name = "ShareType")
    public int getShareType() {
        return this.ShareType;
    }

    @JSONField(name = "ShareType")
    public void setShareType(int shareType) {
        this.ShareType = shareType;
    }

    @JSONField(name = "UserID")
    public String getUserID() {
        return this.UserID;
    }

    @JSONField(name = "UserID")
    public void setUserID(String userID) {
        this.UserID = userID;
    }

    @JSONField(name = "CalendarType")
    public int getCalendarType() {
        return this.CalendarType;
    }

    @JSONField(name = "CalendarType")
    public void setCalendarType(int calendarType) {
        this.CalendarType = calendarType;
    }

    @JSONField(name = "ColorType")
    public int getColorType() {
        return this.ColorType;
    }

    @JSONField(name = "ColorType")
    public void setColorType(int colorType) {
        this.ColorType = colorType;
    }

    @JSONField(name = "IsShow")
    public int getIsShow() {
        return this.IsShow;
    }

    @JSONField(name = "IsShow")
    public void setIsShow(int isShow) {
        this.IsShow = isShow;
    }

    @JSONField(name = "IsDelete")
    public int getIsDelete() {
        return this.IsDelete;
    }

    @JSONField(name = "IsDelete")
    public void setIsDelete(int isDelete) {
        this.IsDelete = isDelete;
    }

    @JSONField(name = "DeleteTime")
    public Date getDeleteTime() {
        return this.DeleteTime;
    }

    @JSONField(name = "DeleteTime")
    public void setDeleteTime(Date deleteTime) {
        this.DeleteTime = deleteTime;
    }

    @JSONField(name = "AddTime")
    public Date getAddTime() {
        return this.AddTime;
    }

    @JSONField(name = "AddTime")
    public void setAddTime(Date addTime) {
        this.AddTime = addTime;
    }

    public static class ColumnNames {
        public static String DB_CalendarCode = "CalendarCode";
        public static String DB_CalendarName = "CalendarName";
        public static String DB_ShareType = "ShareType";
        public static String DB_UserID = "UserID";
        public static String DB_CalendarType = "CalendarType";
        public static String DB_ColorType = "ColorType";
        public static String DB_IsShow = "IsShow";
        public static String DB_IsDelete = "IsDelete";
        public static String DB_DeleteTime = "DeleteTime";
        public static String DB_AddTime = "AddTime";

        public ColumnNames() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
