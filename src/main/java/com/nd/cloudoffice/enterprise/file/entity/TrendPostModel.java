/*
 * Paging request for a document's trend list: a page index and a page size plus the document id,
 * set through the three-argument constructor or through the setters.
 */
package com.nd.cloudoffice.enterprise.file.entity;

/**
 * One page of a document's trends (paging and the document id), posted to get the trends.
 */
public class TrendPostModel {

    private int pageIndex;
    private int pageSize;
    private long docId;

    public TrendPostModel() {
    }

    /**
     * The arguments go into the fields unchanged; there is no range check, so a zero or negative
     * page size is passed on as it is.
     */
    public TrendPostModel(int pageIndex, int pageSize, long docId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.docId = docId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }
}
