/*
 * Holds the commodity part of a resource as Jackson reads it from JSON: the sku id, the resource
 * id, an amount, a display amount and an amount type. All five are strings, and keys missing from
 * the JSON leave null.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 商品数据
 */
public class CommodityVo implements Serializable {

    private static final long serialVersionUID = -4550646698459060128L;

    /**
     * sku id
     */
    @JsonProperty("sku_id")
    private String skuId;

    /**
     * 资源Id
     */
    @JsonProperty("res_id")
    private String resId;

    /**
     * 金额
     */
    @JsonProperty("amount")
    private String amount;

    /**
     * 显示金额
     */
    @JsonProperty("display_amount")
    private String displayAmount;

    /**
     * 金额类型
     */
    @JsonProperty("amount_type")
    private String amountType;

    /**
     * The amount is kept as a string, so any arithmetic needs the caller to parse it first, and a
     * null or non-numeric value must be handled there.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    /**
     * The display amount is stored apart from amount; nothing here derives one from the other.
     */
    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
