/*
 * Holds one TM_AffairType row that ties a type code and a source code to an affair assistant
 * through AffairAssistantCode. The table name, column constants and JSON keys share one spelling
 * per field, so fastjson output and database column names line up.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 日程类型表实体(通用业务BO/DTO)
 */
public class EnAffairType {

    /**
     * Not final; reassigning it affects every later reader of the table name.
     */
    public static String DB_TableName = "TM_AffairType";
    private int AutoCode;
    private int AffairAssistantCode;
    private int TypeCode;
    /**
     * SourceCode is a String while the other codes here are ints, so JSON carries it as text.
     */
    private String SourceCode;
    private Date AddTime;

    /**
     * Construction leaves AutoCode, AffairAssistantCode and TypeCode at 0 and SourceCode and
     * AddTime at null, since the guarded print does not run.
     */
    public EnAffairType(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ColumnNames{
        public static String DB_AutoCode = "AutoCode";
        public static String DB_AffairAssistantCode = "AffairAssistantCode";
        public static String DB_TypeCode = "TypeCode";
        public static String DB_SourceCode = "SourceCode";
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
	@JSONField(name = "AutoCode")

    public void setAutoCode(int AutoCode){
        this.AutoCode = AutoCode;

    }
	@JSONField(name = "AffairAssistantCode")

    public int getAffairAssistantCode(){
        return AffairAssistantCode;
    }
	@JSONField(name = "AffairAssistantCode")

    public void setAffairAssistantCode(int AffairAssistantCode){
        this.AffairAssistantCode = AffairAssistantCode;

    }
	@JSONField(name = "TypeCode")

    public int getTypeCode(){
        return TypeCode;
    }
	@JSONField(name = "TypeCode")

    public void setTypeCode(int TypeCode){
        this.TypeCode = TypeCode;

    }
	@JSONField(name = "SourceCode")

    public String getSourceCode(){
        return SourceCode;
    }
	@JSONField(name = "SourceCode")

    public void setSourceCode(String SourceCode){
        this.SourceCode = SourceCode;

    }

	/**
	 * The capitalized key "AddTime" replaces fastjson's derived "addTime", matching DB_AddTime.
	 */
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
