/*
 * Holds a list of comments for one commodity together with a total count and an item count.
 * Jackson fills items and the counts from the JSON fields items, total_count and item_count, while
 * commodityId has no JSON annotation and is set through its setter. Extending DBFlow's BaseModel
 * lets CommentListVo_Adapter store the whole object as one row keyed by commodityId.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CommentListVo extends BaseModel implements Serializable {

    public static final String NAME = "CommentListVo";
    /**
     * This is the primary key of the stored row, as CommentListVo_Adapter defines it.
     */
    private String commodityId;
    @JsonProperty("items")
    private List<CommentVo> items;
    @JsonProperty("total_count")
    private int totalCount;
    @JsonProperty("item_count")
    private int itemCount;

    public CommentListVo() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String pCommodityId) {
        this.commodityId = pCommodityId;
    }

    public void setItems(List<CommentVo> pItems) {
        this.items = pItems;
    }

    public List<CommentVo> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int pTotalCount) {
        this.totalCount = pTotalCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int pItemCount) {
        this.itemCount = pItemCount;
    }
}
