/*
 * Pairs a single HistoryCurrentVersion called maxVerDoc with a list of HistoryVersion entries
 * called allVers. Both start null and are set and read as references.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class HistoryFileModel {

    /**
     * Nothing here checks that it matches any entry in allVers.
     */
    private HistoryCurrentVersion maxVerDoc;
    private List<HistoryVersion> allVers;

    public HistoryFileModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HistoryCurrentVersion getMaxVerDoc() {
        return maxVerDoc;
    }

    public void setMaxVerDoc(HistoryCurrentVersion maxVerDoc) {
        this.maxVerDoc = maxVerDoc;
    }

    public List<HistoryVersion> getAllVers() {
        return allVers;
    }

    /**
     * Stores the list by reference; its order is whatever the caller passed.
     */
    public void setAllVers(List<HistoryVersion> allVers) {
        this.allVers = allVers;
    }

}
