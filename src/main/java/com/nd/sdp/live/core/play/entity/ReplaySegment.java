/*
 * One segment of a replay as Jackson reads it: an id, a title, where it starts, how long it runs
 * and its own video url. It has only getters, so it cannot be changed after parsing.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A segment (material) of a replay: its title, start second and length, and the video it plays.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegment implements Serializable {
    @JsonProperty("segment_id")
    private int segment_id;
    @JsonProperty("title")
    private String title;
    /**
     * Taken as received; nothing here checks that begin plus duration fits inside the replay.
     */
    @JsonProperty("begin")
    private int begin;
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("url")
    private String url;

    public int getSegment_id() {
        return segment_id;
    }

    public String getTitle() {
        return title;
    }

    public int getBegin() {
        return begin;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
