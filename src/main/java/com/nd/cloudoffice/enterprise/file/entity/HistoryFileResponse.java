/*
 * Plain holder filled from the restore reply: a document id and a version number, both longs that
 * stay 0 until set.
 */
package com.nd.cloudoffice.enterprise.file.entity;

/**
 * The server's answer to a version restore.
 */
public class HistoryFileResponse {

    private long docId;
    private long verNo;

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public long getVerNo() {
        return verNo;
    }

    public void setVerNo(long verNo) {
        this.verNo = verNo;
    }

}
