/*
 * Bound by Jackson with unknown keys ignored; both lists start empty, so absent keys leave them
 * empty, not null.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of broadcasts, the total count, the server time and the banners.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoBroadcastList extends MarsNetEntity {
    @JsonProperty("count")
    public int count;
    /**
     * Copied from server_time as a long, exactly as sent; nothing here converts it.
     */
    @JsonProperty("server_time")
    public long server_time;
    @JsonProperty("items")
    public List<VideoLiveBroadcast> items = new ArrayList<>();
    @JsonProperty("banners")
    public List<BannerEntity> banners = new ArrayList<>();
}
