/*
 * Replay list response: a total count, one page of replays and the banners, bound by Jackson with
 * unknown keys ignored.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayList extends MarsNetEntity {
    @JsonProperty("count")
    public int count;
    /**
     * Both lists start empty, so missing keys leave them empty, not null.
     */
    @JsonProperty("items")
    public List<ReplayEntity> items = new ArrayList<>();
    @JsonProperty("banners")
    public List<BannerEntity> banners = new ArrayList<>();
}
