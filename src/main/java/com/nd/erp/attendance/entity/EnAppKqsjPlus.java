/*
 * Holds the same record fields as EnAppKqsj plus three boolean flags and three integer counts, for
 * fastjson to read and write. Every field has a getter/setter pair annotated with @JSONField using
 * the field's exact name. The accessors for the added members come first, in reverse of their
 * field order, followed by the fields shared with EnAppKqsj in the same order. Fields have no
 * access modifier, so other classes in com.nd.erp.attendance.entity can read or write them without
 * the setters. Flags and counts are stored as delivered, not derived from the minute fields.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class EnAppKqsjPlus {

    /**
     * These fields are package-private, unlike the private fields of EnAppKqsj. A same-package
     * class that writes sPersonCode directly skips setsPersonCode, which makes no difference only
     * while the setters stay plain assignments.
     */
    String sPersonCode;
    String sYear;
    String sMonth;
    Date dDate;
    String sWeek;
    String sTurnNo;
    String sInCard;
    String sInResult;
    String sRestStart;
    String sRestResult1;
    String sRestEnd;
    String sRestResult2;
    String sOutCard;
    String sOutResult;
    String sDateType;
    /**
     * These are primitive ints, so absent keys read as 0. The flags below are not kept in step
     * with them: for example, bLate may be false while lLateMinute is 5.
     */
    int lLateMinute;
    int lLateMinute2;
    int lLateMinute3;
    int lEarlyMinute;
    int lEarlyMinute2;
    int lEarlyMinute3;
    int lJobHour;
    int lAllHour;
    int lSubDay;

    /**
     * Booleans default to false, so a JSON object without "bLate" is read the same as one with
     * "bLate": false.
     */
    boolean bEarly;
    boolean bLate;
    boolean bAbsense;

    boolean bYcDay;
    /**
     * The counts stay 0 when their keys are missing.
     */
    int OverBills;
    int TXBills;
    int LeaveBills;

    public EnAppKqsjPlus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The explicit name keeps the JSON key as "LeaveBills" with its capital L, matching the field
     * rather than the camel-case form of the accessor name.
     */
    @JSONField(name = "LeaveBills")
    public int getLeaveBills() {
        return LeaveBills;
    }

    @JSONField(name = "LeaveBills")
    public void setLeaveBills(int leaveBills) {
        // The field can be assigned without this, because the parameter leaveBills differs from
        // LeaveBills in case and Java names are case-sensitive.
        LeaveBills = leaveBills;
    }

    @JSONField(name = "TXBills")
    public int getTXBills() {
        return TXBills;
    }

    @JSONField(name = "TXBills")
    public void setTXBills(int TXBills) {
        // Here the parameter has the same name as the field, so this is required. Without it the
        // parameter would be assigned to itself and the field would stay unchanged.
        this.TXBills = TXBills;
    }

    @JSONField(name = "OverBills")
    public int getOverBills() {
        return OverBills;
    }

    @JSONField(name = "OverBills")
    public void setOverBills(int overBills) {
        OverBills = overBills;
    }

    /**
     * Boolean getters use the is prefix; the annotation on both isbYcDay and setbYcDay ties them
     * to the one key "bYcDay".
     */
    @JSONField(name = "bYcDay")
    public boolean isbYcDay() {
        return bYcDay;
    }

    @JSONField(name = "bYcDay")
    public void setbYcDay(boolean bYcDay) {
        this.bYcDay = bYcDay;
    }

    /**
     * The key keeps the spelling bAbsense. Changing the annotation name changes the JSON key that
     * is read and written.
     */
    @JSONField(name = "bAbsense")
    public boolean isbAbsense() {
        return bAbsense;
    }

    @JSONField(name = "bAbsense")
    public void setbAbsense(boolean bAbsense) {
        this.bAbsense = bAbsense;
    }

    @JSONField(name = "bLate")
    public boolean isbLate() {
        return bLate;
    }

    @JSONField(name = "bLate")
    public void setbLate(boolean bLate) {
        this.bLate = bLate;
    }

    @JSONField(name = "bEarly")
    public boolean isbEarly() {
        return bEarly;
    }

    @JSONField(name = "bEarly")
    public void setbEarly(boolean bEarly) {
        this.bEarly = bEarly;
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

    /**
     * The getter returns the stored Date itself, so changing it from outside changes this object.
     */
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
     * lSubDay closes the fields shared with EnAppKqsj. Keeping these accessors identical to that
     * class lets the same JSON keys fill either type.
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
