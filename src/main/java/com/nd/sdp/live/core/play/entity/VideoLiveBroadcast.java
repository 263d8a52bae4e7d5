/*
 * One broadcast as Jackson reads it from the live server, plus one value kept only on the client:
 * the watch type currently chosen. The status constants back the isUnShow, isLiving and isPause
 * checks. getBeginTime turns the raw begin_time string into display text.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.TimeUtils;

import java.io.Serializable;
import java.text.ParseException;

/**
 * A broadcast: status 0 not begun, 1 living, 2 paused, 3 ended.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoLiveBroadcast implements Serializable {
    /**
     * These are the status values the server sends. An ended broadcast has no is-method here, so
     * compare getStatus with STATUS_END.
     */
    public static final int STATUS_UNSHOW = 0;
    public static final int STATUS_LIVING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_END = 3;

    @JsonProperty("bid")
    private int bid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("begin_time")
    private String begin_time;
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("owner_id")
    private String owner_id;
    @JsonProperty("presenter")
    private String presenter;
    @JsonProperty("num")
    private int num;
    @JsonProperty("status")
    private int status;
    @JsonProperty("banner_url")
    private String bannerPath;
    @JsonProperty("subscribe")
    private boolean subscribe;
    @JsonProperty("catalog_id")
    private int catalog_id;
    @JsonProperty("gid")
    private int gid;
    @JsonProperty("convid")
    private String convid;
    @JsonProperty("play_url")
    private String play_url;
    @JsonProperty("watch_type")
    private java.util.List<Integer> watch_type;
    /**
     * Jackson ignores this field in both directions. It is never read from JSON and stays 0 until
     * setCurrentWatchType is called.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private int currentWatchType;

    public int getBid() {
        return bid;
    }

    /**
     * bid and subscribe are the only server fields with setters, so callers can change the id or
     * the subscription flag locally without fetching again.
     */
    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getBegin_time() {
        return begin_time;
    }

    /** The begin time as the list shows it. */
    public String getBeginTime() throws ParseException {
        // Parses begin_time with a pattern that needs milliseconds and a zone after the seconds. A
        // string of another shape fails to parse, and the ParseException this method declares
        // reaches the caller.
        return TimeUtils.getFriendlyDate(TimeUtils.getMillis(begin_time, "yyyy-MM-dd'T'HH:mm:ss.SSSz"));
    }

    public int getDuration() {
        return duration;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getPresenter() {
        return presenter;
    }

    public int getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUnShow() {
        return status == STATUS_UNSHOW;
    }

    public boolean isLiving() {
        return status == STATUS_LIVING;
    }

    public boolean isPause() {
        return status == STATUS_PAUSE;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public int getGid() {
        return gid;
    }

    public String getConvid() {
        return convid;
    }

    public String getPlay_url() {
        return play_url;
    }

    /** The push types (product ids) the broadcast can be watched in. */
    public java.util.List<Integer> getWatch_type() {
        // Null when the response has no watch_type, because the field has no default.
        return watch_type;
    }

    public int getCurrentWatchType() {
        return currentWatchType;
    }

    public void setCurrentWatchType(int currentWatchType) {
        this.currentWatchType = currentWatchType;
    }
}
