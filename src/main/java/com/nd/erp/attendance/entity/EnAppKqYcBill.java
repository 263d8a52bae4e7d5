/*
 * Plain data holder for one record that fastjson carries as JSON: three Date fields, two int
 * fields and thirteen String fields. Each getter and setter carries @JSONField with the field's
 * exact name, which fixes the JSON key, including its case, for both reading and writing. Nothing
 * is validated or derived, and with no equals or hashCode two instances with the same contents are
 * still unequal.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class EnAppKqYcBill {

    private String sPersonCode;
    /**
     * Null when the JSON lacks the key. The getter hands out the stored Date object itself, so a
     * caller that mutates it changes this record.
     */
    private Date dDate;
    private Date dKqDate;
    private String sDepCode;
    private String sGwCode;
    private String sInCard;
    /**
     * sInCard, sRestStart, sRestEnd and sOutCard are kept as text, not Date, so any parsing or
     * comparison of them is left to callers.
     */
    private String sRestStart;
    private String sRestEnd;
    private String sOutCard;
    private String sOnOverTime;
    private String sOffOverTime;
    private String sStrName;
    /**
     * lState is a primitive int, so a missing key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int lState;
    private String sTurnmode;
    private String stTurnNo;
    private Date dLastDate;
    private String sMemo;
    private int lflag;

    /**
     * The branch never runs because Boolean.FALSE unboxes to false. The constructor therefore
     * leaves every field at its default, null or 0, though the compiled class still refers to
     * Hack.
     */
    public EnAppKqYcBill() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "dDate")
    public Date getdDate() {
        return dDate;
    }

    @JSONField(name = "dDate")
    public void setdDate(Date dDate) {
        this.dDate = dDate;
    }

    @JSONField(name = "dKqDate")
    public Date getdKqDate() {
        return dKqDate;
    }

    @JSONField(name = "dKqDate")
    public void setdKqDate(Date dKqDate) {
        this.dKqDate = dKqDate;
    }

    @JSONField(name = "sDepCode")
    public String getsDepCode() {
        return sDepCode;
    }

    @JSONField(name = "sDepCode")
    public void setsDepCode(String sDepCode) {
        this.sDepCode = sDepCode;
    }

    @JSONField(name = "sGwCode")
    public String getsGwCode() {
        return sGwCode;
    }

    @JSONField(name = "sGwCode")
    public void setsGwCode(String sGwCode) {
        this.sGwCode = sGwCode;
    }

    @JSONField(name = "sInCard")
    public String getsInCard() {
        return sInCard;
    }

    @JSONField(name = "sInCard")
    public void setsInCard(String sInCard) {
        this.sInCard = sInCard;
    }

    @JSONField(name = "sRestStart")
    public String getsRestStart() {
        return sRestStart;
    }

    @JSONField(name = "sRestStart")
    public void setsRestStart(String sRestStart) {
        this.sRestStart = sRestStart;
    }

    @JSONField(name = "sRestEnd")
    public String getsRestEnd() {
        return sRestEnd;
    }

    @JSONField(name = "sRestEnd")
    public void setsRestEnd(String sRestEnd) {
        this.sRestEnd = sRestEnd;
    }

    @JSONField(name = "sOutCard")
    public String getsOutCard() {
        return sOutCard;
    }

    @JSONField(name = "sOutCard")
    public void setsOutCard(String sOutCard) {
        this.sOutCard = sOutCard;
    }

    @JSONField(name = "sOnOverTime")
    public String getsOnOverTime() {
        return sOnOverTime;
    }

    @JSONField(name = "sOnOverTime")
    public void setsOnOverTime(String sOnOverTime) {
        this.sOnOverTime = sOnOverTime;
    }

    @JSONField(name = "sOffOverTime")
    public String getsOffOverTime() {
        return sOffOverTime;
    }

    @JSONField(name = "sOffOverTime")
    public void setsOffOverTime(String sOffOverTime) {
        this.sOffOverTime = sOffOverTime;
    }

    @JSONField(name = "sStrName")
    public String getsStrName() {
        return sStrName;
    }

    @JSONField(name = "sStrName")
    public void setsStrName(String sStrName) {
        this.sStrName = sStrName;
    }

    @JSONField(name = "lState")
    public int getlState() {
        return lState;
    }

    @JSONField(name = "lState")
    public void setlState(int lState) {
        this.lState = lState;
    }

    @JSONField(name = "sTurnmode")
    public String getsTurnmode() {
        return sTurnmode;
    }

    @JSONField(name = "sTurnmode")
    public void setsTurnmode(String sTurnmode) {
        this.sTurnmode = sTurnmode;
    }

    /**
     * The getter is named getStTurnNo with a capital S, unlike the other accessors, but the
     * annotation still pins the key to "stTurnNo".
     */
    @JSONField(name = "stTurnNo")
    public String getStTurnNo() {
        return stTurnNo;
    }

    @JSONField(name = "stTurnNo")
    public void setStTurnNo(String stTurnNo) {
        this.stTurnNo = stTurnNo;
    }

    @JSONField(name = "dLastDate")
    public Date getdLastDate() {
        return dLastDate;
    }

    @JSONField(name = "dLastDate")
    public void setdLastDate(Date dLastDate) {
        this.dLastDate = dLastDate;
    }

    @JSONField(name = "sMemo")
    public String getsMemo() {
        return sMemo;
    }

    @JSONField(name = "sMemo")
    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    @JSONField(name = "lflag")
    public int getLflag() {
        return lflag;
    }

    @JSONField(name = "lflag")
    public void setLflag(int lflag) {
        this.lflag = lflag;
    }
}
