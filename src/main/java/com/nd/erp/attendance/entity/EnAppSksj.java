/*
 * Carries one record for a person: the person's code, a date, a time, a form value, a file path
 * and a record type. Only the date is typed as java.util.Date, so fastjson converts that value
 * while parsing and leaves every other field as the raw string from the JSON. Each field is read
 * and written through an annotated accessor pair that pins its key.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class EnAppSksj {
    private String sPersonCode;
    private String sTime;
    private String sForm;
    private String sFilePath;
    private String sRecordType;
    /**
     * The only non-string field. A JSON value that fastjson cannot turn into a Date makes parsing
     * fail instead of being stored as text.
     */
    private Date dDate;

    public EnAppSksj() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The annotation keeps the key sPersonCode even though the getter is spelled getsPersonCode
     * with a lower-case s.
     */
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

    @JSONField(name = "sTime")
    public String getsTime() {
        return sTime;
    }

    @JSONField(name = "sTime")
    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    @JSONField(name = "sForm")
    public String getsForm() {
        return sForm;
    }

    @JSONField(name = "sForm")
    public void setsForm(String sForm) {
        this.sForm = sForm;
    }

    @JSONField(name = "sFilePath")
    public String getsFilePath() {
        return sFilePath;
    }

    @JSONField(name = "sFilePath")
    public void setsFilePath(String sFilePath) {
        this.sFilePath = sFilePath;
    }

    @JSONField(name = "sRecordType")
    public String getsRecordType() {
        return sRecordType;
    }

    @JSONField(name = "sRecordType")
    public void setsRecordType(String sRecordType) {
        this.sRecordType = sRecordType;
    }

}
