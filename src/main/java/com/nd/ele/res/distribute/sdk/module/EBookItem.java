/*
 * Holds one e-book page entry read from JSON: Jackson fills each field from its snake_case key
 * (type, page_src, page_number, page_id) through the no-argument constructor and setters. The
 * class implements Serializable so Java serialization can carry its four String fields.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EBookItem implements Serializable {


    @JsonProperty("type")
    private String type;

    @JsonProperty("page_src")
    private String pageSrc;

    /**
     * Kept as a String, so the value is stored as text and never parsed into a number.
     */
    @JsonProperty("page_number")
    private String pageNumber;

    @JsonProperty("page_id")
    private String pageId;

    public EBookItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSrc() {
        return pageSrc;
    }

    public void setPageSrc(String pageSrc) {
        this.pageSrc = pageSrc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
