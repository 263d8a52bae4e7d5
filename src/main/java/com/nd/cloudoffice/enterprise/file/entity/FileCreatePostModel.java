/*
 * Mutable holder for a dirName string, a parDirNo long and an ord int, set and read through paired
 * accessors with no checks.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

public class FileCreatePostModel {
    private String dirName;
    private long parDirNo;
    private int ord;

    /**
     * Until the setters run, dirName is null and parDirNo and ord are 0.
     */
    public FileCreatePostModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public long getParDirNo() {
        return parDirNo;
    }

    public void setParDirNo(long parDirNo) {
        this.parDirNo = parDirNo;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }
}
