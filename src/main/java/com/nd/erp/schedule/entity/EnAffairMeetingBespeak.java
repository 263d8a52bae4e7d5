/*
 * Holds one row of TM_AffairMeetingBespeak with the same shape as EnAffairBespeak plus a Memo
 * column. The table name, the ColumnNames constants and the JSON keys on each accessor pair all
 * use the same spelling, so a field added here needs a matching constant and annotation on both
 * accessors.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 日程安排的主受理人实体(通用业务BO/DTO)
 */
public class EnAffairMeetingBespeak {

    /**
     * Not final: reassigning it changes the table name for every caller that reads it afterwards.
     */
    public static String DB_TableName = "TM_AffairMeetingBespeak";
    private int AutoCode;
    private int AffairCode;
    private String InitiateUserID;
    private String InceptUserID;
    private int BespeakState;
    private String Memo;
    private Date AddTime;

    /**
     * A new instance starts with the three int fields at 0 and Memo, the user IDs and AddTime at
     * null, since the guarded print does not run.
     */
    public EnAffairMeetingBespeak(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ColumnNames{
        public static String DB_AutoCode = "AutoCode";
        public static String DB_AffairCode = "AffairCode";
        public static String DB_InitiateUserID = "InitiateUserID";
        public static String DB_InceptUserID = "InceptUserID";
        public static String DB_BespeakState = "BespeakState";
        public static String DB_Memo = "Memo";
        public static String DB_AddTime = "AddTime";

        public ColumnNames(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    //region Get/Set方法
    
    //<editor-fold desc="Get/Set方法">
	@JSONField(name = "AutoCode")

    public int getAutoCode(){
        return AutoCode;
    }
	/**
	 * The setter repeats the getter's key so fastjson reads and writes the same name, "AutoCode",
	 * rather than the derived "autoCode".
	 */
	@JSONField(name = "AutoCode")

    public void setAutoCode(int AutoCode){
        this.AutoCode = AutoCode;

    }
	@JSONField(name = "AffairCode")

    public int getAffairCode(){
        return AffairCode;
    }
	@JSONField(name = "AffairCode")

    public void setAffairCode(int AffairCode){
        this.AffairCode = AffairCode;

    }
	@JSONField(name = "InitiateUserID")

    public String getInitiateUserID(){
        return InitiateUserID;
    }
	@JSONField(name = "InitiateUserID")

    public void setInitiateUserID(String InitiateUserID){
        this.InitiateUserID = InitiateUserID;

    }
	@JSONField(name = "InceptUserID")

    public String getInceptUserID(){
        return InceptUserID;
    }
	@JSONField(name = "InceptUserID")

    public void setInceptUserID(String InceptUserID){
        this.InceptUserID = InceptUserID;

    }
	@JSONField(name = "BespeakState")

    public int getBespeakState(){
        return BespeakState;
    }
	@JSONField(name = "BespeakState")

    public void setBespeakState(int BespeakState){
        this.BespeakState = BespeakState;

    }
	/**
	 * Memo is the only field this class adds over EnAffairBespeak, and the setter stores null or
	 * empty text unchanged.
	 */
	@JSONField(name = "Memo")

    public String getMemo(){
        return Memo;
    }
	@JSONField(name = "Memo")

    public void setMemo(String Memo){
        this.Memo = Memo;

    }
	@JSONField(name = "AddTime")

    public Date getAddTime(){
        return AddTime;
    }
	/**
	 * No date format is given in this annotation, so fastjson's own date settings decide how
	 * AddTime appears in JSON.
	 */
	@JSONField(name = "AddTime")

    public void setAddTime(Date AddTime){
        this.AddTime = AddTime;

    }
    //</editor-fold>

    //endregion

}
