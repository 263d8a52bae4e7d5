/*
 * One entry of a document's version list. It holds the verId and docId, name, operating person, an
 * int operType with a matching operTypeName, the operation time, size, link path, version number
 * and three int flags. HistoryFileModel.allVers and FilePreviewModel.versionList both hold lists
 * of this type. The class only stores values: it neither derives operTypeName from operType nor
 * checks any flag's range.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class HistoryVersion {

    private long verId;
    private long docId;
    private String docName;
    private String operPersonName;
    private int operType;
    private Date operTime;
    /**
     * An int flag, like canDownload; no value is defined or enforced in this class.
     */
    private int canResume;
    private int canDownload;
    private String operTypeName;
    /**
     * Double, matching HistoryCurrentVersion.docSize.
     */
    private double docSize;
    private String linkPath;
    private int verNo;
    private int isDeleted; //是否存在；-1不存在；1存在

    /**
     * All reference fields start null and all numeric fields start at 0. An unset isDeleted is
     * therefore 0, which is neither of the two values its field comment lists.
     */
    public HistoryVersion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getVerId() {
        return verId;
    }

    public void setVerId(long verId) {
        this.verId = verId;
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

    public String getOperPersonName() {
        return operPersonName;
    }

    public void setOperPersonName(String operPersonName) {
        this.operPersonName = operPersonName;
    }

    public int getOperType() {
        return operType;
    }

    /**
     * Stored independently of operTypeName; setting one never updates the other.
     */
    public void setOperType(int operType) {
        this.operType = operType;
    }

    public Date getOperTime() {
        return operTime;
    }

    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }

    public int getCanResume() {
        return canResume;
    }

    public void setCanResume(int canResume) {
        this.canResume = canResume;
    }

    public int getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(int canDownload) {
        this.canDownload = canDownload;
    }

    public String getOperTypeName() {
        return operTypeName;
    }

    public void setOperTypeName(String operTypeName) {
        this.operTypeName = operTypeName;
    }

    public double getDocSize() {
        return docSize;
    }

    public void setDocSize(double docSize) {
        this.docSize = docSize;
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

    public int getIsDeleted() {
        return isDeleted;
    }

    /**
     * Accepts any int, not only the two values described on the field.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
