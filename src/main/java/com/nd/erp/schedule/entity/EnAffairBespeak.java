/*
 * Holds one row of TM_AffairBespeak as a plain bean. DB_TableName and the nested ColumnNames give
 * the table and column names as strings. The annotated accessor pairs give each field a JSON key
 * spelled exactly like its column, so fastjson and database code can use the same names.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 日程安排的主受理人实体(通用业务BO/DTO)
 */
public class EnAffairBespeak {

    /**
     * Public and static but not final, so any code can reassign it, and every later reader of the
     * class then sees the new name.
     */
    public static String DB_TableName = "TM_AffairBespeak";
    private int AutoCode;
    private int AffairCode;
    private String InitiateUserID;
    private String InceptUserID;
    private int BespeakState;
    private Date AddTime;

    /**
     * The Boolean.FALSE guard keeps the print from running, so a new instance has AutoCode,
     * AffairCode and BespeakState at 0 and the two user IDs and AddTime at null until the setters
     * run.
     */
    public EnAffairBespeak(){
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
        // The annotation above fixes the JSON key as "AutoCode"; without it, fastjson would derive
        // "autoCode" from the getter name, and the key would no longer match DB_AutoCode.
        return AutoCode;
    }
	/**
	 * Setters carry the same key as their getters, so a JSON object written from this class can be
	 * read back into it field for field.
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
