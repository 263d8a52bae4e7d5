/*
 * Holds one row of TM_CalendarAttention, linking a calendar by CalendarCode to two user IDs, with
 * its own colour and visibility settings. Like EnCalendar, it is a plain bean: each @JSONField
 * name equals its field name, so JSON keys keep the column spelling, and ColumnNames repeats those
 * strings for queries. Setters store values unchecked, and a new instance has 0 in the int fields
 * and null in the strings and AddTime.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

// 主日历关注
public class EnCalendarAttention {

    public static String DB_TableName = "TM_CalendarAttention";
    /**
     * AutoCode identifies this row itself, while CalendarCode points at an EnCalendar row; nothing
     * in this class stops several rows from sharing one CalendarCode.
     */
    private int AutoCode;
    private int CalendarCode;
    /**
     * Both user IDs are plain strings that may be null or equal; this class never compares or
     * checks them.
     */
    private String AttentionUserID;
    private String BeAttentionUserID;
    /**
     * ColorType and IsShow belong to this attention row and are separate from the fields of the
     * same names in EnCalendar, so they can hold different values from the calendar's own.
     */
    private int ColorType;
    private int IsShow;
    private Date AddTime;

    public EnCalendarAttention() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return this.AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        this.AutoCode = autoCode;
    }

    @JSONField(name = "CalendarCode")
    public int getCalendarCode() {
        return this.CalendarCode;
    }

    @JSONField(name = "CalendarCode")
    public void setCalendarCode(int calendarCode) {
        this.CalendarCode = calendarCode;
    }

    @JSONField(name = "AttentionUserID")
    public String getAttentionUserID() {
        return this.AttentionUserID;
    }

    @JSONField(name = "AttentionUserID")
    public void setAttentionUserID(String attentionUserID) {
        this.AttentionUserID = attentionUserID;
    }

    @JSONField(name = "BeAttentionUserID")
    public String getBeAttentionUserID() {
        return this.BeAttentionUserID;
    }

    @JSONField(name = "BeAttentionUserID")
    public void setBeAttentionUserID(String beAttentionUserID) {
        this.BeAttentionUserID = beAttentionUserID;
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

    @JSONField(name = "AddTime")
    public Date getAddTime() {
        return this.AddTime;
    }

    @JSONField(name = "AddTime")
    public void setAddTime(Date addTime) {
        this.AddTime = addTime;
    }

    /**
     * Column name strings for DB_TableName, spelled the same as the JSON keys above.
     */
    public static class ColumnNames {
        public static String DB_AutoCode = "AutoCode";
        public static String DB_CalendarCode = "CalendarCode";
        public static String DB_AttentionUserID = "AttentionUserID";
        public static String DB_BeAttentionUserID = "BeAttentionUserID";
        public static String DB_ColorType = "ColorType";
        public static String DB_IsShow = "IsShow";
        public static String DB_AddTime = "AddTime";

        public ColumnNames() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
