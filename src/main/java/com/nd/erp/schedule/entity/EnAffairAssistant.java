/*
 * Holds one row of the TM_AffairAssistant table as a mutable bean, tied to an affair through
 * AffairCode and identified by AffairAssistantCode. Each getter/setter pair carries an explicit
 * @JSONField key equal to its column name, and ColumnNames lists the same names for building
 * queries. Unlike EnAffair, it declares no field defaults, no equals or hashCode and no copy
 * method, so new instances start with zeros and nulls and compare by identity.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnAffairAssistant {
	/**
	 * EnAffair and EnAffairAssistantWithAlarmClock both declare a field with this same name and
	 * column name.
	 */
	private int AffairAssistantCode;
	/**
	 * Shares its name and column name with EnAffair's AffairCode field.
	 */
	private int AffairCode;
    private String UserID;
    /**
     * The Date fields are stored and returned as the same object without a copy, so a caller that
     * mutates a returned Date changes this row.
     */
    private Date BeginTime;
    private Date EndTime;
    private int CalendarCode;
    /**
     * ShareType, DruckerType, LevelType and IsAvailability start at 0 here, whereas EnAffair's
     * fields of the same names start at 1, 1, 3 and 1; code that moves values between the two
     * types must set them explicitly.
     */
    private int ShareType;
    private int DruckerType;
    private int LevelType;
    private int IsAffairType;
    private int IsRemind;
    private int IsUsingKpi;
    private int IsAvailability;
    private int IsCanEdit;
    private Date AddTime;
    private int EventCodeSign;
    private int EventCodeEditSign;
    private Date EventEditTime;

    /**
     * A static string shared by every instance, with the same value as EnAffair.DB_TableName_Memo.
     */
    public static String DB_TableName = "TM_AffairAssistant";

    /**
     * Leaves every int at 0 and every String and Date at null.
     */
    public EnAffairAssistant() {

    }

    @JSONField(name = "AffairAssistantCode")
    public int getAffairAssistantCode() {
        return AffairAssistantCode;
    }

    @JSONField(name = "AffairAssistantCode")
    public void setAffairAssistantCode(int affairAssistantCode) {
        AffairAssistantCode = affairAssistantCode;
    }

    @JSONField(name = "AffairCode")
    public int getAffairCode() {
        return AffairCode;
    }

    @JSONField(name = "AffairCode")
    public void setAffairCode(int affairCode) {
        AffairCode = affairCode;
    }

    @JSONField(name = "UserID")
    public String getUserID() {
        return UserID;
    }

    @JSONField(name = "UserID")
    public void setUserID(String userID) {
        UserID = userID;
    }

    @JSONField(name = "BeginTime")
    public Date getBeginTime() {
        return BeginTime;
    }

    @JSONField(name = "BeginTime")
    public void setBeginTime(Date beginTime) {
        BeginTime = beginTime;
    }

    @JSONField(name = "EndTime")
    public Date getEndTime() {
        return EndTime;
    }

    @JSONField(name = "EndTime")
    public void setEndTime(Date endTime) {
        EndTime = endTime;
    }

    @JSONField(name = "CalendarCode")
    public int getCalendarCode() {
        return CalendarCode;
    }

    @JSONField(name = "CalendarCode")
    public void setCalendarCode(int calendarCode) {
        CalendarCode = calendarCode;
    }

    @JSONField(name = "ShareType")
    public int getShareType() {
        return ShareType;
    }

    @JSONField(name = "ShareType")
    public void setShareType(int shareType) {
        ShareType = shareType;
    }

    @JSONField(name = "DruckerType")
    public int getDruckerType() {
        return DruckerType;
    }

    @JSONField(name = "DruckerType")
    public void setDruckerType(int druckerType) {
        DruckerType = druckerType;
    }

    @JSONField(name = "LevelType")
    public int getLevelType() {
        return LevelType;
    }

    @JSONField(name = "LevelType")
    public void setLevelType(int levelType) {
        LevelType = levelType;
    }

    @JSONField(name = "IsAffairType")
    public int getIsAffairType() {
        return IsAffairType;
    }

    @JSONField(name = "IsAffairType")
    public void setIsAffairType(int isAffairType) {
        IsAffairType = isAffairType;
    }

    @JSONField(name = "IsRemind")
    public int getIsRemind() {
        return IsRemind;
    }

    @JSONField(name = "IsRemind")
    public void setIsRemind(int isRemind) {
        IsRemind = isRemind;
    }

    @JSONField(name = "IsUsingKpi")
    public int getIsUsingKpi() {
        return IsUsingKpi;
    }

    @JSONField(name = "IsUsingKpi")
    public void setIsUsingKpi(int isUsingKpi) {
        IsUsingKpi = isUsingKpi;
    }

    @JSONField(name = "IsAvailability")
    public int getIsAvailability() {
        return IsAvailability;
    }

    @JSONField(name = "IsAvailability")
    public void setIsAvailability(int isAvailability) {
        IsAvailability = isAvailability;
    }

    @JSONField(name = "IsCanEdit")
    public int getIsCanEdit() {
        return IsCanEdit;
    }

    @JSONField(name = "IsCanEdit")
    public void setIsCanEdit(int isCanEdit) {
        IsCanEdit = isCanEdit;
    }

    @JSONField(name = "AddTime")
    public Date getAddTime() {
        return AddTime;
    }

    @JSONField(name = "AddTime")
    public void setAddTime(Date addTime) {
        AddTime = addTime;
    }

    @JSONField(name = "EventCodeSign")
    public int getEventCodeSign() {
        return EventCodeSign;
    }

    @JSONField(name = "EventCodeSign")
    public void setEventCodeSign(int eventCodeSign) {
        EventCodeSign = eventCodeSign;
    }

    @JSONField(name = "EventCodeEditSign")
    public int getEventCodeEditSign() {
        return EventCodeEditSign;
    }

    @JSONField(name = "EventCodeEditSign")
    public void setEventCodeEditSign(int eventCodeEditSign) {
        EventCodeEditSign = eventCodeEditSign;
    }

    @JSONField(name = "EventEditTime")
    public Date getEventEditTime() {
        return EventEditTime;
    }

    @JSONField(name = "EventEditTime")
    public void setEventEditTime(Date eventEditTime) {
        EventEditTime = eventEditTime;
    }

    /**
     * Each value matches both the field name and the JSON key. EnAffair.ColumnNames also uses the
     * "UserID" and "IsAvailability" names listed here, for its DB_MemoUserID and
     * DB_IsMemoAvailability entries.
     */
    public static class ColumnNames{
        public static String DB_AffairAssistantCode = "AffairAssistantCode";
        public static String DB_AffairCode = "AffairCode";
        public static String DB_UserID = "UserID";
        public static String DB_BeginTime = "BeginTime";
        public static String DB_EndTime = "EndTime";
        public static String DB_CalendarCode = "CalendarCode";
        public static String DB_ShareType = "ShareType";
        public static String DB_DruckerType = "DruckerType";
        public static String DB_LevelType = "LevelType";
        public static String DB_IsAffairType = "IsAffairType";
        public static String DB_IsRemind = "IsRemind";
        public static String DB_IsUsingKpi = "IsUsingKpi";
        public static String DB_IsAvailability = "IsAvailability";
        public static String DB_IsCanEdit = "IsCanEdit";
        public static String DB_AddTime = "AddTime";
        public static String DB_EventCodeSign = "EventCodeSign";
        public static String DB_EventCodeEditSign = "EventCodeEditSign";
        public static String DB_EventEditTime = "EventEditTime";
    }
}
