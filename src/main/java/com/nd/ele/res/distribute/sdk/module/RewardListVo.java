/*
 * Wraps the items array of a reward-list JSON response as a list of RewardListItemVo. The list
 * stays null until Jackson or setItems assigns it, so callers must check before iterating.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class RewardListVo implements Serializable{

    @JsonProperty("items")
    private List<RewardListItemVo> items;

    public RewardListVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RewardListItemVo> getItems() {
        return items;
    }

    public void setItems(List<RewardListItemVo> items) {
        this.items = items;
    }
}
