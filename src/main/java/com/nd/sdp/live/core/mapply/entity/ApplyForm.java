/*
 * Holds one live apply form as Jackson reads it from the server, ignoring unknown properties, with
 * a nested class for the audit result. The class has no setters, so only deserialization fills the
 * fields. Getters hand the fields back, and two of them derive a value or replace null with a
 * default.
 */
package com.nd.sdp.live.core.mapply.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播申请单: status 0 pending, 1 approved, 2 refused; duration in minutes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyForm implements Serializable {
    @JsonProperty("aid")
    private String aid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("proposer_id")
    private String proposer_id;
    @JsonProperty("owner_id")
    private String owner_id;
    @JsonProperty("begin_time")
    private String begin_time;
    @JsonProperty("duration")
    private int duration;
    /**
     * Starts as an empty list, but an explicit null in the JSON replaces it, so getImage guards
     * against null.
     */
    @JsonProperty("image")
    private List<String> image = new ArrayList<>();
    @JsonProperty("anchor_type")
    private int anchor_type;
    @JsonProperty("remind_type")
    private String remind_type;
    @JsonProperty("remind_time")
    private String remind_time;
    /**
     * Also starts empty, but its getter returns the field as it is, so a null from the JSON
     * reaches callers.
     */
    @JsonProperty("remind_users")
    private ArrayList<String> remind_users = new ArrayList<>();
    @JsonProperty("status")
    private int status;
    /**
     * Stays null when the JSON has no audit object, so callers must check it before reading.
     */
    @JsonProperty("review")
    private Review review;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Review implements Serializable {
        @JsonProperty("audit_id")
        private String audit_id;
        @JsonProperty("summary")
        private String summary;

        public String getAudit_id() {
            return audit_id;
        }

        public String getSummary() {
            return summary;
        }
    }

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getProposer_id() {
        return proposer_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public int getDuration() {
        return duration;
    }

    /** The duration in hours, e.g. 90 minutes is 1.5. */
    public float getDuration4Hour() {
        // Divides by a float so that minutes are not truncated: 45 minutes gives 0.75, where
        // integer division would give 0.
        return duration / 60f;
    }

    public List<String> getImage() {
        // On null this returns a new empty list, so anything added to it is not kept. Otherwise it
        // returns the stored list itself, so changes to it change the form.
        return image == null ? new ArrayList<String>() : image;
    }

    public int getAnchor_type() {
        return anchor_type;
    }

    public String getRemind_type() {
        return remind_type;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public ArrayList<String> getRemind_users() {
        return remind_users;
    }

    public int getStatus() {
        return status;
    }

    public Review getReview() {
        return review;
    }
}
