/*
 * Holds one TM_AffairRepeat row linking a repeat rule to an affair through AffairCode and to a
 * user through UserID. The rule is kept as RepeatMode, RepeatValue and RepeatSpace, with BeginDate
 * and EndDate bounding it. ColumnNames and the JSON annotations repeat each field name exactly, so
 * a renamed field needs its constant and both annotations changed too.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 日程安排的重复实体
 */
public class EnAffairRepeat {

    /**
     * Not final, so a reassignment anywhere changes the table name seen by every later caller.
     */
    public static String DB_TableName = "TM_AffairRepeat";
    private int RepeatCode;
    private int AffairCode;
    private String UserID;
    /**
     * RepeatMode, RepeatValue and RepeatSpace are stored as given; nothing here checks that they
     * agree with each other, and a new instance has both ints at 0 and RepeatValue null.
     */
    private int RepeatMode;
    private String RepeatValue;
    private int RepeatSpace;
    /**
     * BeginDate and EndDate are independent fields: the setters accept null, or an EndDate before
     * BeginDate, without change.
     */
    private Date BeginDate;
    private Date EndDate;
    private Date AddTime;

    /**
     * The guarded print does not run, so a new instance has RepeatCode, AffairCode, RepeatMode and
     * RepeatSpace at 0 and every String and Date field at null.
     */
    public EnAffairRepeat(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ColumnNames{
        public static String DB_RepeatCode = "RepeatCode";
        public static String DB_AffairCode = "AffairCode";
        public static String DB_UserID = "UserID";
        public static String DB_RepeatMode = "RepeatMode";
        public static String DB_RepeatValue = "RepeatValue";
        public static String DB_RepeatSpace = "RepeatSpace";
        public static String DB_BeginDate = "BeginDate";
        public static String DB_EndDate = "EndDate";
        public static String DB_AddTime = "AddTime";

        public ColumnNames(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    //region Get/Set方法
    
    //<editor-fold desc="Get/Set方法">
	@JSONField(name = "RepeatCode")

    public int getRepeatCode(){
        return RepeatCode;
    }
	@JSONField(name = "RepeatCode")

    public void setRepeatCode(int RepeatCode){
        this.RepeatCode = RepeatCode;

    }
	@JSONField(name = "AffairCode")

    public int getAffairCode(){
        return AffairCode;
    }
	@JSONField(name = "AffairCode")

    public void setAffairCode(int AffairCode){
        this.AffairCode = AffairCode;

    }
	@JSONField(name = "UserID")

    public String getUserID(){
        return UserID;
    }
	/**
	 * The key "UserID" matches DB_UserID; fastjson's derived name for this setter would be
	 * "userID".
	 */
	@JSONField(name = "UserID")

    public void setUserID(String UserID){
        this.UserID = UserID;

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
	@JSONField(name = "RepeatSpace")

    public int getRepeatSpace(){
        return RepeatSpace;
    }
	@JSONField(name = "RepeatSpace")

    public void setRepeatSpace(int RepeatSpace){
        this.RepeatSpace = RepeatSpace;

    }
	@JSONField(name = "BeginDate")

    public Date getBeginDate(){
        return BeginDate;
    }
	/**
	 * No format is set here, so fastjson's global date handling decides how BeginDate is written
	 * and parsed.
	 */
	@JSONField(name = "BeginDate")

    public void setBeginDate(Date BeginDate){
        this.BeginDate = BeginDate;

    }
	@JSONField(name = "EndDate")

    public Date getEndDate(){
        return EndDate;
    }
	@JSONField(name = "EndDate")

    public void setEndDate(Date EndDate){
        this.EndDate = EndDate;

    }
	@JSONField(name = "AddTime")

    public Date getAddTime(){
        return AddTime;
    }
	@JSONField(name = "AddTime")

    public void setAddTime(Date AddTime){
        this.AddTime = AddTime;

    }
    //</editor-fold>

    //endregion

}
