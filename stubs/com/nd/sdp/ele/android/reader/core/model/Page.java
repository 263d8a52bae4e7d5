// Stand-in for the maker's document reader SDK: one page of a document.
package com.nd.sdp.ele.android.reader.core.model;

public class Page {
    private int number;
    private String pageUrl;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
