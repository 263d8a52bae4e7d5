/*
 * Holds one item row parsed from JSON: a code, start and end values, a person name, a type name
 * and code, two time fields and one more name. Unlike the int-typed fields of EnAppReport.YItem,
 * every field here, AutoCode and lTime included, is a String, so values are kept exactly as
 * received and any numeric or date handling is left to the caller. Each annotated accessor pair
 * fixes the JSON key for its field.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnAppXJItem {
    /**
     * Kept as text, so numeric codes are compared as strings and are null if the key is missing.
     */
    private String AutoCode;
    private String dSDate;
    private String dEDate;
    private String sPersonname;
    private String sKQName;
    private String sTime;
    /**
     * A string here, while YItem stores its lTime as an int; converting between the two needs
     * explicit parsing.
     */
    private String lTime;
    private String sStrName;
    private String sKCode;

    public EnAppXJItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "AutoCode")
    public String getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(String autoCode) {
        AutoCode = autoCode;
    }


    @JSONField(name = "sPersonname")
    public String getsPersonname() {
        return sPersonname;
    }

    @JSONField(name = "sPersonname")
    public void setsPersonname(String sPersonname) {
        this.sPersonname = sPersonname;
    }

    /**
     * The only accessor pair spelled with a capital S after get; the annotation still binds it to
     * the key sKCode, so the JSON spelling is unaffected.
     */
    @JSONField(name = "sKCode")
    public String getSKCode() {
        return sKCode;
    }

    @JSONField(name = "sKCode")
    public void setSKCode(String sKCode) {
        this.sKCode = sKCode;
    }

    @JSONField(name = "sKQName")
    public String getsKQName() {
        return sKQName;
    }

    @JSONField(name = "sKQName")
    public void setsKQName(String sKQName) {
        this.sKQName = sKQName;
    }

    /**
     * Start and end are stored as unparsed strings; no order between them is checked.
     */
    @JSONField(name = "dSDate")
    public String getdSDate() {
        return dSDate;
    }

    @JSONField(name = "dSDate")
    public void setdSDate(String dSDate) {
        this.dSDate = dSDate;
    }

    @JSONField(name = "dEDate")
    public String getdEDate() {
        return dEDate;
    }

    @JSONField(name = "dEDate")
    public void setdEDate(String dEDate) {
        this.dEDate = dEDate;
    }

    @JSONField(name = "sTime")
    public String getsTime() {
        return sTime;
    }

    @JSONField(name = "sTime")
    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    @JSONField(name = "lTime")
    public String getlTime() {
        return lTime;
    }

    @JSONField(name = "lTime")
    public void setlTime(String lTime) {
        this.lTime = lTime;
    }

    @JSONField(name = "sStrName")
    public String getsStrName() {
        return sStrName;
    }

    @JSONField(name = "sStrName")
    public void setsStrName(String sStrName) {
        this.sStrName = sStrName;
    }

}
