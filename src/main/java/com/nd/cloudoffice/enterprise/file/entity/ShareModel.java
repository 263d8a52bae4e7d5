/*
 * Holds one share request: which documents and which folders, the people who receive them, three
 * permission flags and an expiry given as text. The setters store the passed lists by reference,
 * so later changes to a passed list show up in the model.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import java.util.List;

/**
 * A share of documents and folders with people and the rights they get (libchoose/dirs/docs/share).
 */
public class ShareModel {

    /**
     * Document ids and folder numbers go in separate lists; either one stays null until set.
     */
    private List<Long> docIds;
    private List<Long> dirNos;
    private List<Long> authPersonIds;
    /**
     * These rights apply alike to every person in authPersonIds; each flag is false until set.
     */
    private boolean preview;
    private boolean download;
    private boolean share;
    /**
     * Kept as a string; its format is not checked here.
     */
    private String validDate;

    public List<Long> getDocIds() {
        return docIds;
    }

    public void setDocIds(List<Long> docIds) {
        this.docIds = docIds;
    }

    public List<Long> getDirNos() {
        return dirNos;
    }

    public void setDirNos(List<Long> dirNos) {
        this.dirNos = dirNos;
    }

    public List<Long> getAuthPersonIds() {
        return authPersonIds;
    }

    public void setAuthPersonIds(List<Long> authPersonIds) {
        this.authPersonIds = authPersonIds;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
