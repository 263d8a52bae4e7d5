/*
 * Holds the current user's flags for a resource, showing whether it is bought, favorited or
 * praised, read by Jackson from "is_buy", "is_favorite" and "is_praise".
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户个人数据
 */
public class UserDataVo implements Serializable {

    private static final long serialVersionUID = 2573232428900904460L;

    /**
     * 是否已购买
     */
    @JsonProperty("is_buy")
    private boolean isBuy;

    /**
     * 是否已收藏
     */
    @JsonProperty("is_favorite")
    private boolean isFavorite;

    /**
     * 是否已赞
     */
    @JsonProperty("is_praise")
    private boolean isPraise;

    /**
     * The flags are primitive booleans, so a key missing from the JSON reads as false.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }
}
