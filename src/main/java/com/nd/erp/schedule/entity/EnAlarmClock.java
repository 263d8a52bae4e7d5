/*
 * Holds one TM_AlarmClock row: a titled clock for a user with a type, a time and a source, a
 * repeat rule with its own begin and end dates, three Space fields and a source code. ColumnNames
 * has one constant for each field, spelled like the field. Each getter and setter pair carries
 * that same name as its JSON key, so fastjson output uses the column names. Nothing in the class
 * checks values or links fields to each other; it only stores what the setters receive.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 日程的闹钟实体
 */
public class EnAlarmClock {

    /**
     * Public and non-final, so a reassignment changes the table name for every later reader.
     */
    public static String DB_TableName = "TM_AlarmClock";
    private int ClockCode;
    private String Title;
    private String UserID;
    /**
     * ClockType and ClockSource are plain ints with no range enforced here; both start at 0.
     */
    private int ClockType;
    private Date ClockTime;
    private int ClockSource;
    /**
     * RepeatMode and RepeatValue have the same names and types as in EnAffairRepeat, but here the
     * repeat window is held in RepeatBeginDate and RepeatEndDate rather than BeginDate and
     * EndDate.
     */
    private int RepeatMode;
    private String RepeatValue;
    private Date RepeatBeginDate;
    private Date RepeatEndDate;
    /**
     * SpaceMinute is an int and SpaceBtime and SpaceEtime are Dates; the class stores them
     * separately and enforces no order or link between them.
     */
    private int SpaceMinute;
    private Date SpaceBtime;
    private Date SpaceEtime;
    private Date AddTime;
    /**
     * SourceCode is a String, the same name and type as the SourceCode column of EnAffairType.
     */
    private String SourceCode;

    /**
     * The guarded print does not run, so a new instance has ClockCode, ClockType, ClockSource,
     * RepeatMode and SpaceMinute at 0 and every String and Date field at null.
     */
    public EnAlarmClock(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The fifteen constants line up one to one with the fifteen fields above, so a field added or
     * renamed needs a matching constant.
     */
    public static class ColumnNames{
        public static String DB_ClockCode = "ClockCode";
        public static String DB_Title = "Title";
        public static String DB_UserID = "UserID";
        public static String DB_ClockType = "ClockType";
        public static String DB_ClockTime = "ClockTime";
        public static String DB_ClockSource = "ClockSource";
        public static String DB_RepeatMode = "RepeatMode";
        public static String DB_RepeatValue = "RepeatValue";
        public static String DB_RepeatBeginDate = "RepeatBeginDate";
        public static String DB_RepeatEndDate = "RepeatEndDate";
        public static String DB_SpaceMinute = "SpaceMinute";
        public static String DB_SpaceBtime = "SpaceBtime";
        public static String DB_SpaceEtime = "SpaceEtime";
        public static String DB_AddTime = "AddTime";
        public static String DB_SourceCode = "SourceCode";

        /**
         * A ColumnNames instance holds no state; the constants are static and are read through the
         * class name.
         */
        public ColumnNames(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    //region Get/Set方法
    
    //<editor-fold desc="Get/Set方法">
	@JSONField(name = "ClockCode")

    public int getClockCode(){
        return ClockCode;
    }
	@JSONField(name = "ClockCode")

    public void setClockCode(int ClockCode){
        this.ClockCode = ClockCode;

    }
	@JSONField(name = "Title")

    public String getTitle(){
        return Title;
    }
	@JSONField(name = "Title")

    public void setTitle(String Title){
        this.Title = Title;

    }
	@JSONField(name = "UserID")

    public String getUserID(){
        return UserID;
    }
	@JSONField(name = "UserID")

    public void setUserID(String UserID){
        this.UserID = UserID;

    }
	@JSONField(name = "ClockType")

    public int getClockType(){
        return ClockType;
    }
	@JSONField(name = "ClockType")

    public void setClockType(int ClockType){
        this.ClockType = ClockType;

    }
	/**
	 * No date format is set on ClockTime, so fastjson's global date settings decide how it is
	 * written.
	 */
	@JSONField(name = "ClockTime")

    public Date getClockTime(){
        return ClockTime;
    }
	@JSONField(name = "ClockTime")

    public void setClockTime(Date ClockTime){
        this.ClockTime = ClockTime;

    }
	@JSONField(name = "ClockSource")

    public int getClockSource(){
        return ClockSource;
    }
	@JSONField(name = "ClockSource")

    public void setClockSource(int ClockSource){
        this.ClockSource = ClockSource;

    }
	@JSONField(name = "RepeatMode")

    public int getRepeatMode(){
        return RepeatMode;
    }
	@JSONField(name = "RepeatMode")

    public void setRepeatMode(int RepeatMode){
        this.RepeatMode = RepeatMode;

    }
	@JSONField(name = "RepeatValue")

    public String getRepeatValue(){
        return RepeatValue;
    }
	@JSONField(name = "RepeatValue")

    public void setRepeatValue(String RepeatValue){
        this.RepeatValue = RepeatValue;

    }
	@JSONField(name = "RepeatBeginDate")

    public Date getRepeatBeginDate(){
        return RepeatBeginDate;
    }
	@JSONField(name = "RepeatBeginDate")

    public void setRepeatBeginDate(Date RepeatBeginDate){
        this.RepeatBeginDate = RepeatBeginDate;

    }
	@JSONField(name = "RepeatEndDate")

    public Date getRepeatEndDate(){
        return RepeatEndDate;
    }
	@JSONField(name = "RepeatEndDate")

    public void setRepeatEndDate(Date RepeatEndDate){
        this.RepeatEndDate = RepeatEndDate;

    }
	@JSONField(name = "SpaceMinute")

    public int getSpaceMinute(){
        return SpaceMinute;
    }
	@JSONField(name = "SpaceMinute")

    public void setSpaceMinute(int SpaceMinute){
        this.SpaceMinute = SpaceMinute;

    }
	/**
	 * Fastjson would derive "spaceBtime" from this getter; the annotation keeps "SpaceBtime" to
	 * match DB_SpaceBtime.
	 */
	@JSONField(name = "SpaceBtime")

    public Date getSpaceBtime(){
        return SpaceBtime;
    }
	@JSONField(name = "SpaceBtime")

    public void setSpaceBtime(Date SpaceBtime){
        this.SpaceBtime = SpaceBtime;

    }
	@JSONField(name = "SpaceEtime")

    public Date getSpaceEtime(){
        return SpaceEtime;
    }
	@JSONField(name = "SpaceEtime")

    public void setSpaceEtime(Date SpaceEtime){
        this.SpaceEtime = SpaceEtime;

    }
	@JSONField(name = "AddTime")

    public Date getAddTime(){
        return AddTime;
    }
	@JSONField(name = "AddTime")

    public void setAddTime(Date AddTime){
        this.AddTime = AddTime;

    }
	@JSONField(name = "SourceCode")

    public String getSourceCode(){
        return SourceCode;
    }
	/**
	 * The setter carries the same key as its getter, so "SourceCode" in incoming JSON fills this
	 * field.
	 */
	@JSONField(name = "SourceCode")
    public void setSourceCode(String SourceCode){
        this.SourceCode = SourceCode;

    }
    //</editor-fold>

    //endregion

}
