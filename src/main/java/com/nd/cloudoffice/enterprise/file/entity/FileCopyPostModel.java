package com.nd.cloudoffice.enterprise.file.entity;

/**
 * One file or folder to move or copy (docmoves, doccopys); type tells what to do on a name clash.
 */
public class FileCopyPostModel {

    private long id;
    private int fileType;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
