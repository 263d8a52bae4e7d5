/*
 * Carries a directory number and a directory name as a plain mutable pair; the no-argument
 * constructor leaves the number at zero and the name null.
 */
package com.nd.cloudoffice.enterprise.file.even.model;

public class CopyAndMoveEvent {

    private long dirNo;

    private String dirName;

    public CopyAndMoveEvent(){}

    public CopyAndMoveEvent(long mDirNo, String mDirName){
        dirNo = mDirNo;
        dirName = mDirName;
    }

    public long getDirNo() {
        return dirNo;
    }

    public void setDirNo(long dirNo) {
        this.dirNo = dirNo;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }
}
