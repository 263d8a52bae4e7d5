/*
 * Pairs one docId with an array of labIds, stored and returned through plain accessors.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

public class FileLablePostModel {
    private long docId;
    private long[] labIds;

    public FileLablePostModel() {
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

    public long[] getLabIds() {
        return labIds;
    }

    /**
     * Keeps the caller's array itself, so later changes to its elements show through getLabIds.
     */
    public void setLabIds(long[] labIds) {
        this.labIds = labIds;
    }
}
