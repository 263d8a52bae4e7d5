/*
 * Carries one attendance record as JSON through fastjson: person, year and month text, a Date,
 * card and result strings, and integer minute, hour and day counts. It is plain storage, with
 * private fields and one getter/setter pair per field, each pair annotated with @JSONField using
 * the field's exact name so the JSON key matches it. Nothing is computed or checked, and without
 * equals or hashCode instances compare by identity. EnAppKqsjPlus repeats all these fields but
 * does not extend this class, so neither type can stand in for the other.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 考勤时间
 */
public class EnAppKqsj {

    /**
     * sYear and sMonth are Strings separate from dDate, and nothing here ties them to dDate, so
     * they hold whatever text was delivered.
     */
    private String sPersonCode;
    private String sYear;
    private String sMonth;
    /**
     * Null until set or parsed. The getter returns the stored Date object itself, so changing it
     * from outside changes this record.
     */
    private Date dDate;
    private String sWeek;
    private String sTurnNo;
    /**
     * The sInCard/sInResult, sRestStart/sRestResult1, sRestEnd/sRestResult2 and
     * sOutCard/sOutResult pairs sit next to each other, but nothing here keeps them consistent;
     * each is set on its own.
     */
    private String sInCard;
    private String sInResult;
    private String sRestStart;
    private String sRestResult1;
    private String sRestEnd;
    private String sRestResult2;
    private String sOutCard;
    private String sOutResult;
    private String sDateType;
    /**
     * The minute, hour and day counts are primitive ints. A key missing from the JSON leaves 0,
     * which is indistinguishable from a reported 0, and a JSON number outside int range or with a
     * fraction cannot be stored exactly.
     */
    private int lLateMinute;
    private int lLateMinute2;
    private int lLateMinute3;
    private int lEarlyMinute;
    private int lEarlyMinute2;
    private int lEarlyMinute3;
    private int lJobHour;
    private int lAllHour;
    private int lSubDay;

    /**
     * Boolean.FALSE unboxes to false, so the print never happens, and construction leaves the
     * Strings and dDate null and every int at 0.
     */
    public EnAppKqsj() {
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

    @JSONField(name = "sYear")
    public String getsYear() {
        return sYear;
    }

    @JSONField(name = "sYear")
    public void setsYear(String sYear) {
        this.sYear = sYear;
    }

    @JSONField(name = "sMonth")
    public String getsMonth() {
        return sMonth;
    }

    @JSONField(name = "sMonth")
    public void setsMonth(String sMonth) {
        this.sMonth = sMonth;
    }

    @JSONField(name = "dDate")
    public Date getdDate() {
        return dDate;
    }

    @JSONField(name = "dDate")
    public void setdDate(Date dDate) {
        this.dDate = dDate;
    }

    @JSONField(name = "sWeek")
    public String getsWeek() {
        return sWeek;
    }

    @JSONField(name = "sWeek")
    public void setsWeek(String sWeek) {
        this.sWeek = sWeek;
    }

    @JSONField(name = "sTurnNo")
    public String getsTurnNo() {
        return sTurnNo;
    }

    @JSONField(name = "sTurnNo")
    public void setsTurnNo(String sTurnNo) {
        this.sTurnNo = sTurnNo;
    }

    @JSONField(name = "sInCard")
    public String getsInCard() {
        return sInCard;
    }

    @JSONField(name = "sInCard")
    public void setsInCard(String sInCard) {
        this.sInCard = sInCard;
    }

    @JSONField(name = "sInResult")
    public String getsInResult() {
        return sInResult;
    }

    @JSONField(name = "sInResult")
    public void setsInResult(String sInResult) {
        this.sInResult = sInResult;
    }

    @JSONField(name = "sRestStart")
    public String getsRestStart() {
        return sRestStart;
    }

    @JSONField(name = "sRestStart")
    public void setsRestStart(String sRestStart) {
        this.sRestStart = sRestStart;
    }

    @JSONField(name = "sRestResult1")
    public String getsRestResult1() {
        return sRestResult1;
    }

    @JSONField(name = "sRestResult1")
    public void setsRestResult1(String sRestResult1) {
        this.sRestResult1 = sRestResult1;
    }

    @JSONField(name = "sRestEnd")
    public String getsRestEnd() {
        return sRestEnd;
    }

    @JSONField(name = "sRestEnd")
    public void setsRestEnd(String sRestEnd) {
        this.sRestEnd = sRestEnd;
    }

    @JSONField(name = "sRestResult2")
    public String getsRestResult2() {
        return sRestResult2;
    }

    @JSONField(name = "sRestResult2")
    public void setsRestResult2(String sRestResult2) {
        this.sRestResult2 = sRestResult2;
    }

    @JSONField(name = "sOutCard")
    public String getsOutCard() {
        return sOutCard;
    }

    @JSONField(name = "sOutCard")
    public void setsOutCard(String sOutCard) {
        this.sOutCard = sOutCard;
    }

    @JSONField(name = "sOutResult")
    public String getsOutResult() {
        return sOutResult;
    }

    @JSONField(name = "sOutResult")
    public void setsOutResult(String sOutResult) {
        this.sOutResult = sOutResult;
    }

    @JSONField(name = "sDateType")
    public String getsDateType() {
        return sDateType;
    }

    @JSONField(name = "sDateType")
    public void setsDateType(String sDateType) {
        this.sDateType = sDateType;
    }

    @JSONField(name = "lLateMinute")
    public int getlLateMinute() {
        return lLateMinute;
    }

    @JSONField(name = "lLateMinute")
    public void setlLateMinute(int lLateMinute) {
        this.lLateMinute = lLateMinute;
    }

    @JSONField(name = "lLateMinute2")
    public int getlLateMinute2() {
        return lLateMinute2;
    }

    @JSONField(name = "lLateMinute2")
    public void setlLateMinute2(int lLateMinute2) {
        this.lLateMinute2 = lLateMinute2;
    }

    @JSONField(name = "lLateMinute3")
    public int getlLateMinute3() {
        return lLateMinute3;
    }

    @JSONField(name = "lLateMinute3")
    public void setlLateMinute3(int lLateMinute3) {
        this.lLateMinute3 = lLateMinute3;
    }

    /**
     * lEarlyMinute2 and lEarlyMinute3 follow the same pattern as the late counts; this class does
     * not sum them or relate them to lJobHour.
     */
    @JSONField(name = "lEarlyMinute")
    public int getlEarlyMinute() {
        return lEarlyMinute;
    }

    @JSONField(name = "lEarlyMinute")
    public void setlEarlyMinute(int lEarlyMinute) {
        this.lEarlyMinute = lEarlyMinute;
    }

    @JSONField(name = "lEarlyMinute2")
    public int getlEarlyMinute2() {
        return lEarlyMinute2;
    }

    @JSONField(name = "lEarlyMinute2")
    public void setlEarlyMinute2(int lEarlyMinute2) {
        this.lEarlyMinute2 = lEarlyMinute2;
    }

    @JSONField(name = "lEarlyMinute3")
    public int getlEarlyMinute3() {
        return lEarlyMinute3;
    }

    @JSONField(name = "lEarlyMinute3")
    public void setlEarlyMinute3(int lEarlyMinute3) {
        this.lEarlyMinute3 = lEarlyMinute3;
    }

    /**
     * lJobHour and lAllHour are stored separately, and no code here derives one from the other or
     * checks how they compare.
     */
    @JSONField(name = "lJobHour")
    public int getlJobHour() {
        return lJobHour;
    }

    @JSONField(name = "lJobHour")
    public void setlJobHour(int lJobHour) {
        this.lJobHour = lJobHour;
    }

    @JSONField(name = "lAllHour")
    public int getlAllHour() {
        return lAllHour;
    }

    @JSONField(name = "lAllHour")
    public void setlAllHour(int lAllHour) {
        this.lAllHour = lAllHour;
    }

    /**
     * lSubDay is the last field. Adding a field to this class means adding a matching annotated
     * pair here, and also in EnAppKqsjPlus if both types must carry it.
     */
    @JSONField(name = "lSubDay")
    public int getlSubDay() {
        return lSubDay;
    }

    @JSONField(name = "lSubDay")
    public void setlSubDay(int lSubDay) {
        this.lSubDay = lSubDay;
    }
}
