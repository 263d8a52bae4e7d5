/*
 * Holds one request body tied to a form instance: a list of person strings, a text content, a list
 * of addresses, a send type and a time value, all bound to fastjson keys by @JSONField. It only
 * stores values: the two int fields are written as 0 when never set, and the lists and strings as
 * null.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class UrgeEntity {
    private String LFormInstanceId;
    private ArrayList<String> LPerson;
    private String SContent;
    private ArrayList<String> SAddress;
    private int LSendType;
    private int ltime;

    public UrgeEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * "ltime" is the only lower-case key in this class, and the annotation keeps it spelled
     * exactly so.
     */
    @JSONField(name = "ltime")
    public int getLtime() {
        return ltime;
    }
    @JSONField(name = "ltime")
    public void setLtime(int ltime) {
        this.ltime = ltime;
    }
    @JSONField(name = "LSendType")
    public int getLSendType() {
        return LSendType;
    }
    @JSONField(name = "LSendType")
    public void setLSendType(int LSendType) {
        this.LSendType = LSendType;
    }
    @JSONField(name = "SAddress")
    public ArrayList<String> getSAddress() {
        return SAddress;
    }
    @JSONField(name = "SAddress")
    public void setSAddress(ArrayList<String> SAddress) {
        this.SAddress = SAddress;
    }
    @JSONField(name = "SContent")
    public String getSContent() {
        return SContent;
    }
    @JSONField(name = "SContent")
    public void setSContent(String SContent) {
        this.SContent = SContent;
    }
    @JSONField(name = "LPerson")
    public ArrayList<String> getLPerson() {
        return LPerson;
    }
    /**
     * The parameter is named SUerId but is stored in LPerson and written under the "LPerson" key.
     */
    @JSONField(name = "LPerson")
    public void setLPerson(ArrayList<String> SUerId) {
        this.LPerson = SUerId;
    }
    @JSONField(name = "LFormInstanceId")
    public String getLFormInstanceId() {
        return LFormInstanceId;
    }
    @JSONField(name = "LFormInstanceId")
    public void setLFormInstanceId(String LFormInstanceId) {
        this.LFormInstanceId = LFormInstanceId;
    }
}
