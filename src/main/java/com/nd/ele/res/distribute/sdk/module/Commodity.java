/*
 * A commodity record read from JSON by Jackson; extending DBFlow's BaseModel gives it save and
 * load methods. It nests Info, Rank, Source, a list of Specs and a User, each mapped from its
 * annotated key, and unknown keys are dropped.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Commodity extends BaseModel implements Serializable {
    /**
     * The JSON key is _id, which differs from the field name.
     */
    @JsonProperty("_id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * user_id holds the owner id as text, separate from the nested user object.
     */
    @JsonProperty("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Info carries its own converter that turns it into a JSON text value for storage.
     */
    @JsonProperty("info")
    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @JsonProperty("rank")
    private Rank rank;

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    @JsonProperty("source")
    private Source source;

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * Null when the key is missing; an empty JSON array gives an empty list.
     */
    @JsonProperty("specs")
    private List<Specs> specs;

    public List<Specs> getSpecs() {
        return specs;
    }

    public void setSpecs(List<Specs> specs) {
        this.specs = specs;
    }

    @JsonProperty("user")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
//FIELDS
}
