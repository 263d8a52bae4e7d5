/*
 * Holds one page of users, with a total count and the list of items, read from JSON by Jackson
 * under "total" and "items".
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class PagerResultUcUserDisplayFacade implements Serializable {

    private static final long serialVersionUID = -4323207418625563720L;

    /**
     * 总数
     */
    @JsonProperty("total")
    private int total;

    /**
     * 列表项
     */
    @JsonProperty("items")
    private List<UcUserDisplayFacade> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null when the JSON has no "items" key; the total is not checked against its size.
     */
    public List<UcUserDisplayFacade> getItems() {
        return items;
    }

    public void setItems(List<UcUserDisplayFacade> items) {
        this.items = items;
    }
}
