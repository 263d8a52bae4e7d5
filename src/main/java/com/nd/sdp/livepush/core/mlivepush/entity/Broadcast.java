/*
 * The broadcast as read from and patched to /api/broadcasts/{bid}; Jackson maps each field by its
 * JSON name and ignores unknown ones. Only name, summary and banner_id have setters, so those are
 * what a caller can change before a PATCH. bid, banner_url, gid and status come only from the
 * server. Being Serializable, an instance can travel in an Intent extra or a Bundle.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The broadcast being pushed: its title, summary, cover and chat room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Broadcast implements Serializable {
    @JsonProperty("bid")
    private int bid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("banner_id")
    private String banner_id;
    @JsonProperty("banner_url")
    private String banner_url;
    @JsonProperty("gid")
    private int gid;
    @JsonProperty("status")
    private int status;

    public int getBid() {
        return bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public int getGid() {
        return gid;
    }

    public int getStatus() {
        return status;
    }
}
