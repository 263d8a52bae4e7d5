package com.nd.cloudoffice.enterprise.file.entity;

/**
 * One file or folder to follow or unfollow (docLoad/batchSaveAttention, batchDelAttention).
 */
public class AttentionPostModel {

    private long fileId;
    private int fileType;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

}
