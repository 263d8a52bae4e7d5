/*
 * Holds one row of TM_RepeatModel, which ties a repeat rule (RepeatCode) to an affair, a user and
 * a date, along with a state value. Each @JSONField name equals the field name, so JSON keys keep
 * the column spelling. Setters store values unchecked, and a new instance has 0 in the int fields
 * and null in UserId and both dates.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

//重复模式表
public class EnRepeatModel {
    public static String DB_TableName = "TM_RepeatModel";
    private int AutoCode;
    private int ModelAffairCode;
    private int RepeatCode;
    /**
     * This field is spelled UserId, not UserID as in EnCalendar, and its JSON key and column
     * constant follow that spelling; code that matches keys across entities must not assume a
     * single form.
     */
    private String UserId;
    /**
     * ModelDate and AddTime are independent values; neither is derived from the other here, and
     * both stay null until set.
     */
    private Date ModelDate;
    private Date AddTime;
    /**
     * ModelState is a plain int, and this class enforces no range on it.
     */
    private int ModelState;

    public EnRepeatModel() {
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

    @JSONField(name = "ModelAffairCode")
    public int getModelAffairCode() {
        return this.ModelAffairCode;
    }

    @JSONField(name = "ModelAffairCode")
    public void setModelAffairCode(int modelAffairCode) {
        this.ModelAffairCode = modelAffairCode;
    }

    private int ModelAffairAssistantCode;

    @JSONField(name = "ModelAffairAssistantCode")
    public int getModelAffairAssistantCode() {
        return this.ModelAffairAssistantCode;
    }

    @JSONField(name = "ModelAffairAssistantCode")
    public void setModelAffairAssistantCode(int modelAffairAssistantCode) {
        this.ModelAffairAssistantCode = modelAffairAssistantCode;
    }

    @JSONField(name = "RepeatCode")
    public int getRepeatCode() {
        return this.RepeatCode;
    }

    @JSONField(name = "RepeatCode")
    public void setRepeatCode(int repeatCode) {
        this.RepeatCode = repeatCode;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return this.UserId;
    }

    @JSONField(name = "UserId")
    public void setUserId(String userId) {
        this.UserId = userId;
    }

    @JSONField(name = "ModelDate")
    public Date getModelDate() {
        return this.ModelDate;
    }

    @JSONField(name = "ModelDate")
    public void setModelDate(Date modelDate) {
        this.ModelDate = modelDate;
    }

    @JSONField(name = "AddTime")
    public Date getAddTime() {
        return this.AddTime;
    }

    @JSONField(name = "AddTime")
    public void setAddTime(Date addTime) {
        this.AddTime = addTime;
    }

    @JSONField(name = "ModelState")
    public int getModelState() {
        return this.ModelState;
    }

    @JSONField(name = "ModelState")
    public void setModelState(int modelState) {
        this.ModelState = modelState;
    }

    /**
     * Column name strings for DB_TableName, spelled the same as the JSON keys of the matching
     * fields.
     */
    public static class ColumnNames {
        public static String DB_AutoCode = "AutoCode";
        public static String DB_ModelAffairCode = "ModelAffairCode";
        public static String DB_RepeatCode = "RepeatCode";
        public static String DB_UserId = "UserId";
        public static String DB_ModelDate = "ModelDate";
        public static String DB_AddTime = "AddTime";
        public static String DB_ModelState = "ModelState";

        public ColumnNames() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
