/*
 * Maps a paged resource list response: Jackson fills total and items from the JSON keys of the
 * same names through the annotated fields.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class ResourceListInfo {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private ArrayList<ResourceVo> items;

    public ResourceListInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ResourceVo> getItems() {
        // Returns null when the JSON had no items key, and total then stays 0.
        return items;
    }

    public void setItems(ArrayList<ResourceVo> items) {
        this.items = items;
    }

}
