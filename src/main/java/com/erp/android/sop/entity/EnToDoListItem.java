/*
 * One to-do entry exchanged as JSON through fastjson. The annotation on every getter and setter
 * fixes the key to the field's exact name, including its capital first letter, so Code maps to
 * "Code". An entry carries a code, a user and department, a type and title, two person codes and
 * one person name, begin and end times, a link, three Extend strings and two int counters. A
 * missing key leaves a String or Date field null and an int field 0; no validation or defaults are
 * applied here.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * 任务实体类
 */
public class EnToDoListItem {

    private String Code;

    private String UserID;

    private String UserName;

    private String UserDepName;

    /**
     * A plain int with no named constants in this class; it is 0 when the key is absent.
     */
    private int Type;

    private String Title;

    private String Mark;

    /**
     * Kept as a free string; no set of allowed values is checked here.
     */
    private String sState;

    private String OrderType;

    private String OuPersonCode;

    private String InPersonCode;

    private String InPersonName;

    /**
     * BeginTime and EndTime are java.util.Date, so their JSON form follows fastjson's date
     * handling. Nothing here checks that EndTime comes after BeginTime.
     */
    private Date BeginTime;

    private Date EndTime;

    private String Link;

    /**
     * Extend1 to Extend3 are untyped strings with no meaning assigned in this class.
     */
    private String Extend1;

    private String Extend2;

    private String Extend3;

    /**
     * An int with no range check; 0 when the key is missing.
     */
    private int lXmPercent;

    /**
     * A count kept as an int; a missing key reads as 0, the same as a real zero.
     */
    private int DelayTimes;

    /**
     * A no-argument constructor lets fastjson create the object before calling the setters.
     */
    public EnToDoListItem() {
    }

    @JSONField(name = "Code")
    public String getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(String code) {
        Code = code;
    }

    @JSONField(name = "UserID")
    public String getUserID() {
        return UserID;
    }

    @JSONField(name = "UserID")
    public void setUserID(String userID) {
        UserID = userID;
    }

    @JSONField(name = "UserName")
    public String getUserName() {
        return UserName;
    }

    @JSONField(name = "UserName")
    public void setUserName(String userName) {
        UserName = userName;
    }

    @JSONField(name = "UserDepName")
    public String getUserDepName() {
        return UserDepName;
    }

    @JSONField(name = "UserDepName")
    public void setUserDepName(String userDepName) {
        UserDepName = userDepName;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    @JSONField(name = "Type")
    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "Title")
    public String getTitle() {
        return Title;
    }

    @JSONField(name = "Title")
    public void setTitle(String title) {
        Title = title;
    }

    @JSONField(name = "Mark")
    public String getMark() {
        return Mark;
    }

    @JSONField(name = "Mark")
    public void setMark(String mark) {
        Mark = mark;
    }

    /**
     * The getter name getsState keeps the field's lowercase s, and the annotation pins the key to
     * sState whatever name would be derived from the method.
     */
    @JSONField(name = "sState")
    public String getsState() {
        return sState;
    }

    @JSONField(name = "sState")
    public void setsState(String sState) {
        this.sState = sState;
    }

    @JSONField(name = "OrderType")
    public String getOrderType() {
        return OrderType;
    }

    @JSONField(name = "OrderType")
    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    @JSONField(name = "OuPersonCode")
    public String getOuPersonCode() {
        return OuPersonCode;
    }

    @JSONField(name = "OuPersonCode")
    public void setOuPersonCode(String ouPersonCode) {
        OuPersonCode = ouPersonCode;
    }

    @JSONField(name = "InPersonCode")
    public String getInPersonCode() {
        return InPersonCode;
    }

    @JSONField(name = "InPersonCode")
    public void setInPersonCode(String inPersonCode) {
        InPersonCode = inPersonCode;
    }

    @JSONField(name = "InPersonName")
    public String getInPersonName() {
        return InPersonName;
    }

    @JSONField(name = "InPersonName")
    public void setInPersonName(String inPersonName) {
        InPersonName = inPersonName;
    }

    @JSONField(name = "BeginTime")
    public Date getBeginTime() {
        return BeginTime;
    }

    @JSONField(name = "BeginTime")
    public void setBeginTime(Date beginTime) {
        BeginTime = beginTime;
    }

    @JSONField(name = "EndTime")
    public Date getEndTime() {
        return EndTime;
    }

    @JSONField(name = "EndTime")
    public void setEndTime(Date endTime) {
        EndTime = endTime;
    }

    @JSONField(name = "Link")
    public String getLink() {
        return Link;
    }

    @JSONField(name = "Link")
    public void setLink(String link) {
        Link = link;
    }

    @JSONField(name = "Extend1")
    public String getExtend1() {
        return Extend1;
    }

    @JSONField(name = "Extend1")
    public void setExtend1(String extend1) {
        Extend1 = extend1;
    }

    @JSONField(name = "Extend2")
    public String getExtend2() {
        return Extend2;
    }

    @JSONField(name = "Extend2")
    public void setExtend2(String extend2) {
        Extend2 = extend2;
    }

    @JSONField(name = "Extend3")
    public String getExtend3() {
        return Extend3;
    }

    @JSONField(name = "Extend3")
    public void setExtend3(String extend3) {
        Extend3 = extend3;
    }

    /**
     * As with sState, the annotation pins the key to lXmPercent despite the unusual getter name.
     */
    @JSONField(name = "lXmPercent")
    public int getlXmPercent() {
        return lXmPercent;
    }

    @JSONField(name = "lXmPercent")
    public void setlXmPercent(int lXmPercent) {
        this.lXmPercent = lXmPercent;
    }

    @JSONField(name = "DelayTimes")
    public int getDelayTimes() {
        return DelayTimes;
    }

    @JSONField(name = "DelayTimes")
    public void setDelayTimes(int delayTimes) {
        DelayTimes = delayTimes;
    }


}
