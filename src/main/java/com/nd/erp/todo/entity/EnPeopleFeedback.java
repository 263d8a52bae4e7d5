/*
 * Holds one feedback record as a fastjson bean: every field has a getter and setter pair annotated
 * with one JSON key, usually the field name with its first letter made upper case, as in sCode
 * read and written under SCode. Lists of these records arrive inside EnPeopleOrders under
 * FeedBacks. No accessor changes or checks a value, so what is parsed is what is serialized again.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class EnPeopleFeedback {
    /**
     * Point, percent and hour values are float, so fractional figures from JSON are kept in single
     * precision.
     */
    private float lTaskPoint;
    private float lsubjoinPoint;
    private int autoCode;
    private String sCode;
    private int lcode;
    private int lType;
    private String sOrderCode;
    private Date dSTime;
    private Date dFTime;
    private float lXMPercent;
    private String sMemo;
    private String sMpeople;
    private Date dFdate;
    private Date dgDate;
    private String sPersoncode;

    /**
     * Status-like values such as sFettle, sState and sHfettle are free strings here; nothing in
     * this class limits them to a set of codes.
     */
    private String sFettle;
    private String sState;
    private String sHfettle;
    private int lCheckType;
    private int lLast;
    private String sUrl;
    private String sUrlTemp;
    private float lSubjoinHours;
    private int bAffirm;

    /**
     * The branch never runs because Boolean.FALSE unboxes to false; construction just leaves
     * numbers at 0 and references null.
     */
    public EnPeopleFeedback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The getter and setter both name SCode, so a record written out is read back into the same
     * field; changing the key on only one of them would split reading from writing.
     */
    @JSONField(name = "SCode")
    public String getsCode() {
        return this.sCode;
    }

    @JSONField(name = "SCode")
    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return this.autoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        this.autoCode = autoCode;
    }

    /**
     * The key here is Lcode, with a lower-case c, unlike the LCheckType and LType keys.
     */
    @JSONField(name = "Lcode")
    public int getLcode() {
        return lcode;
    }

    @JSONField(name = "Lcode")
    public void setLcode(int lcode) {
        this.lcode = lcode;
    }

    @JSONField(name = "SOrderCode")
    public String getsOrderCode() {
        return this.sOrderCode;
    }

    @JSONField(name = "SOrderCode")
    public void setsOrderCode(String SOrderCode) {
        this.sOrderCode = SOrderCode;
    }

    /**
     * Date fields are filled with java.util.Date values by fastjson when parsed and written back
     * through fastjson's own Date handling when serialized.
     */
    @JSONField(name = "DSTime")
    public Date getdSTime() {
        return this.dSTime;
    }

    @JSONField(name = "DSTime")
    public void setdSTime(Date dSTime) {
        this.dSTime = dSTime;
    }

    @JSONField(name = "DFTime")
    public Date getdFTime() {
        return this.dFTime;
    }

    @JSONField(name = "DFTime")
    public void setdFTime(Date dFTime) {
        this.dFTime = dFTime;
    }

    @JSONField(name = "LXMPercent")
    public float getlXMPercent() {
        return this.lXMPercent;
    }

    @JSONField(name = "LXMPercent")
    public void setlXMPercent(float lXMPercent) {
        this.lXMPercent = lXMPercent;
    }

    @JSONField(name = "SMemo")
    public String getsMemo() {
        return this.sMemo;
    }

    @JSONField(name = "SMemo")
    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    @JSONField(name = "SMpeople")
    public String getsMpeople() {
        return this.sMpeople;
    }

    @JSONField(name = "SMpeople")
    public void setsMpeople(String sMpeople) {
        this.sMpeople = sMpeople;
    }

    @JSONField(name = "SPersoncode")
    public String getsPersoncode() {
        return this.sPersoncode;
    }

    @JSONField(name = "SPersoncode")
    public void setsPersoncode(String sPersoncode) {
        this.sPersoncode = sPersoncode;
    }

    @JSONField(name = "LType")
    public int getlType() {
        return this.lType;
    }

    @JSONField(name = "LType")
    public void setlType(int lType) {
        this.lType = lType;
    }

    /**
     * DFdate and DFTime differ only in letter case and name, yet they are separate keys bound to
     * separate fields.
     */
    @JSONField(name = "DFdate")
    public Date getdFdate() {
        return dFdate;
    }

    @JSONField(name = "DFdate")
    public void setdFdate(Date dFdate) {
        this.dFdate = dFdate;
    }

    /**
     * Unlike most getters here, getDgDate capitalises the field's first letter, but its key still
     * comes from the annotation, DgDate.
     */
    @JSONField(name = "DgDate")
    public Date getDgDate() {
        return dgDate;
    }

    @JSONField(name = "DgDate")
    public void setDgDate(Date dgDate) {
        this.dgDate = dgDate;
    }

    @JSONField(name = "LTaskPoint")
    public float getlTaskPoint() {
        return this.lTaskPoint;
    }

    @JSONField(name = "LTaskPoint")
    public void setlTaskPoint(float lTaskPoint) {
        this.lTaskPoint = lTaskPoint;
    }

    @JSONField(name = "LsubjoinPoint")
    public float getLsubjoinPoint() {
        return this.lsubjoinPoint;
    }

    @JSONField(name = "LsubjoinPoint")
    public void setLsubjoinPoint(float lsubjoinPoint) {
        this.lsubjoinPoint = lsubjoinPoint;
    }

    @JSONField(name = "SFettle")
    public String getsFettle() {
        return this.sFettle;
    }

    @JSONField(name = "SFettle")
    public void setsFettle(String sFettle) {
        this.sFettle = sFettle;
    }

    @JSONField(name = "SState")
    public String getsState() {
        return this.sState;
    }

    @JSONField(name = "SState")
    public void setsState(String sState) {
        this.sState = sState;
    }

    @JSONField(name = "SHfettle")
    public String getsHfettle() {
        return this.sHfettle;
    }

    @JSONField(name = "SHfettle")
    public void setsHfettle(String sHfettle) {
        this.sHfettle = sHfettle;
    }

    @JSONField(name = "LCheckType")
    public int getlCheckType() {
        return this.lCheckType;
    }

    @JSONField(name = "LCheckType")
    public void setlCheckType(int lCheckType) {
        this.lCheckType = lCheckType;
    }

    /**
     * lLast is an int with no range check, so any integer in the JSON is accepted.
     */
    @JSONField(name = "LLast")
    public int getlLast() {
        return this.lLast;
    }

    @JSONField(name = "LLast")
    public void setlLast(int lLast) {
        this.lLast = lLast;
    }

    @JSONField(name = "SUrl")
    public String getsUrl() {
        return this.sUrl;
    }

    @JSONField(name = "SUrl")
    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    @JSONField(name = "SUrlTemp")
    public String getsUrlTemp() {
        return this.sUrlTemp;
    }

    @JSONField(name = "SUrlTemp")
    public void setsUrlTemp(String sUrlTemp) {
        this.sUrlTemp = sUrlTemp;
    }

    @JSONField(name = "LSubjoinHours")
    public float getlSubjoinHours() {
        return this.lSubjoinHours;
    }

    @JSONField(name = "LSubjoinHours")
    public void setlSubjoinHours(float lSubjoinHours) {
        this.lSubjoinHours = lSubjoinHours;
    }

    /**
     * bAffirm is stored as an int rather than a boolean; an absent key leaves it at 0.
     */
    @JSONField(name = "BAffirm")
    public int getbAffirm() {
        return this.bAffirm;
    }

    @JSONField(name = "BAffirm")
    public void setbAffirm(int bAffirm) {
        this.bAffirm = bAffirm;
    }

}
