/*
 * Carries one record of codes, dates, a state number and a memo between JSON and Java, with
 * fastjson binding each key by the name on its getter and setter pair. It also implements
 * Serializable, so the same object can go through Java's built-in serialization; every field is an
 * int, String or Date, all of which that mechanism writes by default. Nothing is computed or
 * validated: ints start at 0, references at null, and each getter returns what its setter stored.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class EnAppQjBillInfo implements Serializable {
    /**
     * Fixing the version at 1 stops Java from deriving one from the class shape, so adding a field
     * keeps older streams readable, with the new field left at its default.
     */
    private static final long serialVersionUID = 1;
    private int AutoCode;
    private String sKCode;
    private String sDepCode;
    private String sPersoncode;
    private Date dDate;
    private Date dSDate;
    private Date dEDate;
    private int lState;
    private Date dLastDate;
    private String sMemo;
    private int lcode;

    public EnAppQjBillInfo() {
        // Never runs; keeps the hotfix class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return this.AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int value) {
        this.AutoCode = value;
    }

    @JSONField(name = "sKCode")
    public String getsKCode() {
        return this.sKCode;
    }

    @JSONField(name = "sKCode")
    public void setsKCode(String value) {
        this.sKCode = value;
    }

    @JSONField(name = "sDepCode")
    public String getsDepCode() {
        return this.sDepCode;
    }

    @JSONField(name = "sDepCode")
    public void setsDepCode(String value) {
        this.sDepCode = value;
    }

    @JSONField(name = "sPersoncode")
    public String getsPersoncode() {
        return this.sPersoncode;
    }

    @JSONField(name = "sPersoncode")
    public void setsPersoncode(String value) {
        this.sPersoncode = value;
    }

    @JSONField(name = "dDate")
    public Date getdDate() {
        return this.dDate;
    }

    /**
     * Date fields hold the caller's object, not a copy; changing it afterwards with setTime also
     * changes this record.
     */
    @JSONField(name = "dDate")
    public void setdDate(Date value) {
        this.dDate = value;
    }

    @JSONField(name = "dSDate")
    public Date getdSDate() {
        return this.dSDate;
    }

    @JSONField(name = "dSDate")
    public void setdSDate(Date value) {
        this.dSDate = value;
    }

    @JSONField(name = "dEDate")
    public Date getdEDate() {
        return this.dEDate;
    }

    @JSONField(name = "dEDate")
    public void setdEDate(Date value) {
        this.dEDate = value;
    }

    @JSONField(name = "lState")
    public int getlState() {
        return this.lState;
    }

    @JSONField(name = "lState")
    public void setlState(int value) {
        this.lState = value;
    }

    @JSONField(name = "dLastDate")
    public Date getdLastDate() {
        return this.dLastDate;
    }

    @JSONField(name = "dLastDate")
    public void setdLastDate(Date value) {
        this.dLastDate = value;
    }

    @JSONField(name = "sMemo")
    public String getsMemo() {
        return this.sMemo;
    }

    @JSONField(name = "sMemo")
    public void setsMemo(String value) {
        this.sMemo = value;
    }

    /**
     * The key stays lcode in lowercase even though the accessor is spelled getLcode, because the
     * annotation sets the name.
     */
    @JSONField(name = "lcode")
    public int getLcode() {
        return this.lcode;
    }

    @JSONField(name = "lcode")
    public void setLcode(int value) {
        this.lcode = value;
    }
}
