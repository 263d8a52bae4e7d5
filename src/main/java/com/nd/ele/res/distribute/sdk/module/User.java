/*
 * Jackson model of a user: id, account id, name, nickname and portrait, each mapped from its
 * snake_case JSON property, with unknown properties skipped. The nested converter lets DBFlow keep
 * a User field as one String column, converting in both directions through ConvertUtils.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.res.distribute.sdk.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
    /**
     * id and accountId are separate properties, and both are kept as text.
     */
    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * nickName comes from "nick_name", and name is a separate "name" property, so either one can
     * be set without the other.
     */
    @JsonProperty("nick_name")
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("account_id")
    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @JsonProperty("portrait")
    private String portrait;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Stores the User as one JSON TEXT column.
     */
    public static class UserConverter extends TypeConverter<String, User> {
        @Override
        public String getDBValue(User model) {
            // Uses the same ConvertUtils helper as getModelValue, so the stored text converts back
            // to a User.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public User getModelValue(String data) {
            return ConvertUtils.getModelValue(data, User.class);
        }
    }
//FIELDS
}
