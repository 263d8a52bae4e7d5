/*
 * Holds one item that fastjson reads from or writes to JSON: an integer code, a name and three
 * float values. Each field has a getter/setter pair whose @JSONField name equals the field name
 * exactly, and nothing beyond storing the values happens here.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考勤反馈项
 */
public class EnAppFeedbackItem {

    /**
     * Because this is a primitive int, it stays 0 when the JSON has no "autocode" key, and a
     * missing key cannot be told apart from an explicit 0.
     */
    private int autocode;
    private String sKQItemName;
    /**
     * Float fields hold about seven significant digits, so incoming numbers with more digits than
     * that are rounded when stored.
     */
    private float lOldValue;
    private float lNewValue;
    private float lOverValue;

    public EnAppFeedbackItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "autocode")
    public int getAutocode() {
        return autocode;
    }

    @JSONField(name = "autocode")
    public void setAutocode(int autocode) {
        this.autocode = autocode;
    }

    @JSONField(name = "sKQItemName")
    public String getsKQItemName() {
        return sKQItemName;
    }

    @JSONField(name = "sKQItemName")
    public void setsKQItemName(String sKQItemName) {
        this.sKQItemName = sKQItemName;
    }

    @JSONField(name = "lOldValue")
    public float getlOldValue() {
        return lOldValue;
    }

    @JSONField(name = "lOldValue")
    public void setlOldValue(float lOldValue) {
        this.lOldValue = lOldValue;
    }

    @JSONField(name = "lNewValue")
    public float getlNewValue() {
        return lNewValue;
    }

    @JSONField(name = "lNewValue")
    public void setlNewValue(float lNewValue) {
        this.lNewValue = lNewValue;
    }

    @JSONField(name = "lOverValue")
    public float getlOverValue() {
        return lOverValue;
    }

    @JSONField(name = "lOverValue")
    public void setlOverValue(float lOverValue) {
        this.lOverValue = lOverValue;
    }
}
