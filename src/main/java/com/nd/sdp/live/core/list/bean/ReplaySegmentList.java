/*
 * The segments of a replay with their count, bound by Jackson.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegmentList extends MarsNetEntity {
    @JsonProperty("count")
    public int count;
    /**
     * Has no initial list, unlike the other list responses, so it is null when the response has no
     * items key.
     */
    @JsonProperty("items")
    public List<ReplaySegment> items;
}
