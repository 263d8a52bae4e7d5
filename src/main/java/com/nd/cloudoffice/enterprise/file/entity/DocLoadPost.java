/*
 * Plain data holder for a document id and an int type, with getters and setters and no checks on
 * either value.
 */
package com.nd.cloudoffice.enterprise.file.entity;

/**
 * One downloaded document recorded on the server (docLoad/saveLoadList).
 */
public class DocLoadPost {

    private long docId;
    private int type;

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
