/*
 * Holds one row of TM_AffairAssistantWithAlarmClo as a mutable bean, pairing an
 * AffairAssistantCode with an AlarmClockCode for a UserID. Its @JSONField keys and its ColumnNames
 * values both match the field names.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnAffairAssistantWithAlarmClock {
	/**
	 * AutoCode is separate from the two codes being paired and stays 0 until it is set.
	 */
	private int AutoCode;
	/**
	 * Shares its name and column name with EnAffairAssistant's AffairAssistantCode.
	 */
	private int AffairAssistantCode;
    private int AlarmClockCode;
    private String UserID;
    private Date AddTime;

    /**
     * A static string shared by every instance; the class holds no other table state.
     */
    public static String DB_TableName = "TM_AffairAssistantWithAlarmClo";

    public EnAffairAssistantWithAlarmClock() {

    }

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    @JSONField(name = "AffairAssistantCode")
    public int getAffairAssistantCode() {
        return AffairAssistantCode;
    }

    @JSONField(name = "AffairAssistantCode")
    public void setAffairAssistantCode(int affairAssistantCode) {
        AffairAssistantCode = affairAssistantCode;
    }

    @JSONField(name = "AlarmClockCode")
    public int getAlarmClockCode() {
        return AlarmClockCode;
    }

    @JSONField(name = "AlarmClockCode")
    public void setAlarmClockCode(int alarmClockCode) {
        AlarmClockCode = alarmClockCode;
    }

    @JSONField(name = "UserID")
    public String getUserID() {
        return UserID;
    }

    @JSONField(name = "UserID")
    public void setUserID(String userID) {
        UserID = userID;
    }

    @JSONField(name = "AddTime")
    public Date getAddTime() {
        return AddTime;
    }

    @JSONField(name = "AddTime")
    public void setAddTime(Date addTime) {
        AddTime = addTime;
    }

    public static class ColumnNames{
        public static String DB_AutoCode = "AutoCode";
        public static String DB_AffairAssistantCode = "AffairAssistantCode";
        public static String DB_AlarmClockCode = "AlarmClockCode";
        public static String DB_UserID = "UserID";
        public static String DB_AddTime = "AddTime";
    }
}
