/*
 * Bean for an anchor, which Jackson binds to snake_case keys through the annotated private fields;
 * callers read and change it through plain getters and setters. Unknown keys are skipped, so extra
 * server fields do not break parsing.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An anchor: the server's follow record, filled with the account's nickname, gender and area.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnchorUser implements Serializable {
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("nick_name")
    private String nickName;
    /**
     * Kept as the server's raw int; nothing here maps it to a gender.
     */
    @JsonProperty("gender")
    private int gender;
    @JsonProperty("area")
    private String area;
    /**
     * setFollow and setFans let a held copy be updated in place after it is parsed.
     */
    @JsonProperty("follow")
    private boolean follow;
    @JsonProperty("fans")
    private int fans;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }
}
