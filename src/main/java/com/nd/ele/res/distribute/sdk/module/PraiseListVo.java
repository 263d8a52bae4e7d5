/*
 * One page of praise entries for a commodity, read by Jackson and storable through DBFlow's
 * BaseModel. items holds the page. item_count and total_count come straight from the JSON and are
 * not checked against the size of the list.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PraiseListVo extends BaseModel implements Serializable {
    /**
     * This key is camelCase, unlike the snake_case keys below.
     */
    @JsonProperty("commodityId")
    private String commodityId;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    /**
     * Primitive int: a missing value reads as 0.
     */
    @JsonProperty("item_count")
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @JsonProperty("items")
    private List<PraiseVo> items;

    public List<PraiseVo> getItems() {
        return items;
    }

    public void setItems(List<PraiseVo> items) {
        this.items = items;
    }

    /**
     * Separate from items.size(); only the JSON supplies this value.
     */
    @JsonProperty("total_count")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
//FIELDS
}
