/*
 * Holds the details of one document version: docId, docName, extension, linkPath, verNo, size and
 * an operation time. HistoryFileModel keeps one of these as maxVerDoc next to its list of
 * HistoryVersion entries, and several field names match that type.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class HistoryCurrentVersion {

    private long docId;
    private String docName;
    private String csExt;
    private String linkPath;
    private int verNo;
    /**
     * Held as a double, unlike DocLink's long docSize.
     */
    private double docSize;
    private Date operTime;

    /**
     * docName, csExt, linkPath and operTime start null; docId, verNo and docSize start at 0.
     */
    public HistoryCurrentVersion() {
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

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getCsExt() {
        return csExt;
    }

    public void setCsExt(String csExt) {
        this.csExt = csExt;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }

    public double getDocSize() {
        return docSize;
    }

    public void setDocSize(double docSize) {
        this.docSize = docSize;
    }

    public Date getOperTime() {
        return operTime;
    }

    /**
     * Keeps the Date reference given, without copying.
     */
    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }
}
