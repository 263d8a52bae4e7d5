/*
 * Carries one prompt message as a bean whose fastjson keys keep the field names' letter prefixes,
 * such as "sUserID" and "dTime". The no-argument constructor leaves the declared defaults: 0 for
 * the int fields, empty strings for user and title, and null for dTime. The seven-argument
 * constructor overwrites all of those except AutoCode, which stays 0 until setAutoCode is called
 * or JSON supplies it.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

// 提示消息表
public class EnMessage {
    private int AutoCode;
    private int lType = 0;
    private String sUserID = "";
    private String sTitle = "";
    private Date dTime = null;
    private int lSourceCode = 0;
    /**
     * isRead and isAlarm are int flags that start at 0; this class does not limit them to 0 or 1.
     */
    private int isRead = 0;
    private int isAlarm = 0;


    public EnMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments are assigned as given, so a null sUserID or sTitle replaces the empty-string
     * default; passing null here gives a different result from the no-argument constructor.
     */
    public EnMessage(int lType,
                     String sUserID,
                     String sTitle,
                     Date dTime,
                     int lSourceCode,
                     int isRead,
                     int isAlarm
    ) {
        this.lType = lType;
        this.sUserID = sUserID;
        this.sTitle = sTitle;
        this.dTime = dTime;
        this.lSourceCode = lSourceCode;
        this.isRead = isRead;
        this.isAlarm = isAlarm;

    }

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    /**
     * Keys are pinned to the field names, so getlType and setlType both use "lType"; keep each
     * getter and setter annotation equal so input and output keys match.
     */
    @JSONField(name = "lType")
    public int getlType() {
        return lType;
    }

    @JSONField(name = "lType")
    public void setlType(int lType) {
        this.lType = lType;
    }

    @JSONField(name = "sUserID")
    public String getsUserID() {
        return sUserID;
    }

    @JSONField(name = "sUserID")
    public void setsUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    @JSONField(name = "sTitle")
    public String getsTitle() {
        return sTitle;
    }

    @JSONField(name = "sTitle")
    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    @JSONField(name = "dTime")
    public Date getdTime() {
        return dTime;
    }

    @JSONField(name = "dTime")
    public void setdTime(Date dTime) {
        this.dTime = dTime;
    }

    @JSONField(name = "lSourceCode")
    public int getlSourceCode() {
        return lSourceCode;
    }

    @JSONField(name = "lSourceCode")
    public void setlSourceCode(int lSourceCode) {
        this.lSourceCode = lSourceCode;
    }

    @JSONField(name = "isRead")
    public int getIsRead() {
        return isRead;
    }

    @JSONField(name = "isRead")
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @JSONField(name = "isAlarm")
    public int getIsAlarm() {
        return isAlarm;
    }

    @JSONField(name = "isAlarm")
    public void setIsAlarm(int isAlarm) {
        this.isAlarm = isAlarm;
    }
}
