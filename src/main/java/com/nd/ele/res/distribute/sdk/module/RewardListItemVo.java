/*
 * Describes one entry of a reward list as received in JSON: the goods id, the sales amount and
 * volume as ints, and a list of user ids. It is Serializable because RewardListVo's Java
 * serialization of its item list needs each item to be.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class RewardListItemVo implements Serializable {

    /**
     * The uids list is kept as given, with no copy, so later changes to the caller's list show
     * through getUids.
     */
    @JsonProperty("uids")
    private List<String> uids;

    @JsonProperty("sales_amount")
    private int salesAmount;
    @JsonProperty("sales_volume")
    private int salesVolume;

    @JsonProperty("goods_id")
    private String goodsId;

    public RewardListItemVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    public int getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(int salesAmount) {
        this.salesAmount = salesAmount;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
