/*
 * Mutable record of one trend entry. It holds text content, a comId, the operating person's name
 * and id, a verNo, an int type, an addTime and the trendId and docId it belongs to. It has only
 * paired getters and setters, with no validation or derived values.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class FileTrendModel {

    private String content;
    private long comId;
    private String operPersonName;
    private long operPersonId;
    private int verNo;
    private int type;
    /**
     * Null until setAddTime is called, unlike the numeric fields, which start at 0.
     */
    private Date addTime;
    private long trendId;
    private long docId;

    /**
     * Leaves content, operPersonName and addTime null and every numeric field at 0.
     */
    public FileTrendModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public String getOperPersonName() {
        return operPersonName;
    }

    public void setOperPersonName(String operPersonName) {
        this.operPersonName = operPersonName;
    }

    public Date getAddTime() {
        return addTime;
    }

    /**
     * Stores the Date reference itself, so mutating that Date later changes this record's time
     * too.
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }

    public long getTrendId() {
        return trendId;
    }

    public void setTrendId(long trendId) {
        this.trendId = trendId;
    }

    public long getOperPersonId() {
        return operPersonId;
    }

    public void setOperPersonId(long operPersonId) {
        this.operPersonId = operPersonId;
    }

    /**
     * An int whose values this class does not interpret or limit.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
