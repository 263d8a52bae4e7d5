/*
 * Holds one task order for transfer through fastjson and through Java serialization, plus a static
 * lookup from a state code to its display label. Most accessors pass values straight through, but
 * three getters fill gaps: State reads as an empty string, the managing person falls back to the
 * inbound person's name, and the person code falls back to the inbound person code. Because
 * fastjson serializes through the getters, those fallbacks also decide what is written out.
 */
package com.nd.erp.todo.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class EnPeopleOrder implements Serializable {
    /**
     * KEY and KEY_ID are static, so neither is part of a serialized instance or of fastjson
     * output.
     */
    public static final String KEY = "EnPeopleOrder";
    public static final String KEY_ID = "EnPeopleOrder_id";
    /**
     * Every instance field is a String, a Date or a primitive, all of which Java serialization can
     * write.
     */
    private String sInPersoncode;
    private String sInDepCode;
    private String SPersonUcUid;
    private String SOuPersonUcUid;
    private String SInPersonUcUid;
    private String SFettle;

    private int lFcode;
    private String sMPeople;
    private String depDemandTemp;
    private Date dDate;
    private Date demDate;
    /**
     * lXMPercent is a double here, against a float field of the same name in EnPeopleFeedback.
     */
    private double lXMPercent;
    private String state;
    private String mark;
    /**
     * LType is a String here, while EnPeopleFeedback keeps its LType value as an int.
     */
    private String lType;
    private String xmCode;
    private String xmName;
    private String projectName;
    private String code;
    private String sInPersonName;
    private int DelayTimes;
    private String OrderClass;
    private String sOuDepCode;
    private String sOuPersonCode;
    private String sOuPeople;
    private String sPersoncode;

    public EnPeopleOrder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Code")
    public String getCode() {
        return this.code;
    }

    @JSONField(name = "Code")
    public void setCode(String Code) {
        this.code = Code;
    }

    @JSONField(name = "XmName")
    public String getXmName() {
        return this.xmName;
    }

    @JSONField(name = "XmName")
    public void setXmName(String xmName) {
        this.xmName = xmName;
    }

    @JSONField(name = "XmCode")
    public String getXmCode() {
        return this.xmCode;
    }

    @JSONField(name = "XmCode")
    public void setXmCode(String xmCode) {
        this.xmCode = xmCode;
    }

    @JSONField(name = "ProjectName")
    public String getProjectName() {
        return this.projectName;
    }

    @JSONField(name = "ProjectName")
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    @JSONField(name = "LType")
    public String getLType() {
        return this.lType;
    }

    @JSONField(name = "LType")
    public void setLType(String lType) {
        this.lType = lType;
    }

    @JSONField(name = "Mark")
    public String getMark() {
        return this.mark;
    }

    @JSONField(name = "Mark")
    public void setMark(String Mark) {
        this.mark = Mark;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so an unset state reads as an
     * empty string and never null; the setter still stores null as given.
     */
    @JSONField(name = "State")
    public String getState() {
        return TextUtils.isEmpty(this.state) ? "" : this.state;
    }

    @JSONField(name = "State")
    public void setState(String State) {
        this.state = State;
    }

    /**
     * The key is lXMPercent with a lower-case l, not the LXMPercent key used by EnPeopleFeedback.
     */
    @JSONField(name = "lXMPercent")
    public double getlXMPercent() {
        return this.lXMPercent;
    }

    @JSONField(name = "lXMPercent")
    public void setlXMPercent(double lXMPercent) {
        this.lXMPercent = lXMPercent;
    }

    @JSONField(name = "DemDate")
    public Date getDemDate() {
        return this.demDate;
    }

    @JSONField(name = "DemDate")
    public void setDemDate(Date DemDate) {
        this.demDate = DemDate;
    }

    @JSONField(name = "DDate")
    public Date getDDate() {
        return this.dDate;
    }

    @JSONField(name = "DDate")
    public void setDDate(Date DDate) {
        this.dDate = DDate;
    }

    @JSONField(name = "DepDemandTemp")
    public String getDepDemandTemp() {
        return this.depDemandTemp;
    }

    @JSONField(name = "DepDemandTemp")
    public void setDepDemandTemp(String depDemandTemp) {
        this.depDemandTemp = depDemandTemp;
    }

    @JSONField(name = "SInDepCode")
    public String getsInDepCode() {
        return this.sInDepCode;
    }

    @JSONField(name = "SInDepCode")
    public void setsInDepCode(String SInDepCode) {
        this.sInDepCode = SInDepCode;
    }

    @JSONField(name = "SInPersoncode")
    public String getsInPersoncode() {
        return this.sInPersoncode;
    }

    @JSONField(name = "SInPersoncode")
    public void setsInPersoncode(String SInPersoncode) {
        this.sInPersoncode = SInPersoncode;
    }

    @JSONField(name = "SInPersonName")
    public String getsInPersonName() {
        return this.sInPersonName;
    }

    @JSONField(name = "SInPersonName")
    public void setsInPersonName(String SInPersonName) {
        this.sInPersonName = SInPersonName;
    }

    /**
     * If sMPeople is null or empty this returns the inbound person's name; for example, with
     * sMPeople empty and sInPersonName set to X, both this getter and the SMPeople key in
     * serialized JSON give X, while the field itself stays empty.
     */
    @JSONField(name = "SMPeople")
    public String getsMPeople() {
        return TextUtils.isEmpty(this.sMPeople) ? getsInPersonName() : this.sMPeople;
    }

    @JSONField(name = "SMPeople")
    public void setsMPeople(String sMPeople) {
        this.sMPeople = sMPeople;
    }

    /**
     * The getter and setter are named PersonCode but bind to SPersoncode; an empty sPersoncode
     * falls back to getsInPersoncode, which may itself return null.
     */
    @JSONField(name = "SPersoncode")
    public String getPersonCode() {
        return TextUtils.isEmpty(sPersoncode) ? getsInPersoncode() : sPersoncode;
    }

    @JSONField(name = "SPersoncode")
    public void setPersonCode(String personCode) {
        this.sPersoncode = personCode;
    }

    @JSONField(name = "SOuDepCode")
    public String getsOuDepCode() {
        return this.sOuDepCode;
    }

    @JSONField(name = "SOuDepCode")
    public void setsOuDepCode(String SOuDepCode) {
        this.sOuDepCode = SOuDepCode;
    }

    @JSONField(name = "SOuPersonCode")
    public String getsOuPersonCode() {
        return this.sOuPersonCode;
    }

    @JSONField(name = "SOuPersonCode")
    public void setsOuPersonCode(String SOuPersonCode) {
        this.sOuPersonCode = SOuPersonCode;
    }

    @JSONField(name = "SOuPeople")
    public String getsOuPeople() {
        return this.sOuPeople;
    }

    @JSONField(name = "SOuPeople")
    public void setsOuPeople(String SOuPeople) {
        this.sOuPeople = SOuPeople;
    }

    @JSONField(name = "LFcode")
    public int getlFcode() {
        return lFcode;
    }

    @JSONField(name = "LFcode")
    public void setlFcode(int lFcode) {
        this.lFcode = lFcode;
    }

    /**
     * DelayTimes is an int, so it reads as 0 when the key is absent.
     */
    @JSONField(name = "DelayTimes")
    public int getDelayTimes() {
        return DelayTimes;
    }

    @JSONField(name = "DelayTimes")
    public void setDelayTimes(int delayTimes) {
        this.DelayTimes = delayTimes;
    }

    @JSONField(name = "OrderClass")
    public String getOrderClass() {
        return OrderClass;
    }

    @JSONField(name = "OrderClass")
    public void setOrderClass(String OrderClass) {
        this.OrderClass = OrderClass;
    }

    /**
     * Builds a fresh map on each call and returns the label stored for the given code; for example
     * "45" returns the fifth entry's label, while an unknown code such as "15" or a null state
     * returns null.
     */
    public static String getStateName(String state) {
        // Keys are two-character strings, so a code such as "4", or one with spaces around it,
        // finds nothing.
        HashMap<String, String> status = new HashMap<>();
        status.put("10", "任务未确认");
        status.put("20", "任务拒绝");
        status.put("30", "任务待定");
        status.put("40", "接受任务");
        status.put("45", "任务排单");
        status.put("50", "任务制作");
        status.put("55", "任务暂停");
        status.put("60", "完成任务");
        status.put("70", "任务返工");
        status.put("80", "任务修改");
        status.put("90", "任务结单");
        status.put("99", "任务已终止");
        return status.get(state);

    }

    /**
     * The three UcUid fields and SFettle keep their upper-case names, so their keys match the
     * field names exactly.
     */
    @JSONField(name = "SInPersonUcUid")
    public String getSInPersonUcUid() {
        return SInPersonUcUid;
    }

    @JSONField(name = "SInPersonUcUid")
    public void setSInPersonUcUid(String SInPersonUcUid) {
        this.SInPersonUcUid = SInPersonUcUid;
    }

    @JSONField(name = "SPersonUcUid")
    public String getSPersonUcUid() {
        return SPersonUcUid;
    }

    @JSONField(name = "SPersonUcUid")
    public void setSPersonUcUid(String SPersonUcUid) {
        this.SPersonUcUid = SPersonUcUid;
    }

    @JSONField(name = "SOuPersonUcUid")
    public String getSOuPersonUcUid() {
        return SOuPersonUcUid;
    }

    @JSONField(name = "SOuPersonUcUid")
    public void setSOuPersonUcUid(String SOuPersonUcUid) {
        this.SOuPersonUcUid = SOuPersonUcUid;
    }

    @JSONField(name = "SFettle")
    public String getSFettle() {
        return SFettle;
    }

    @JSONField(name = "SFettle")
    public void setSFettle(String SFettle) {
        this.SFettle = SFettle;
    }
}
