/*
 * Response to a reminder booking or cancellation, read-only once Jackson binds it.
 */
package com.nd.sdp.live.core.list.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * The reminder state after the request: true when booked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointBroadcastResp extends MarsNetEntity {
    /**
     * The broadcast the response is about, held as an int, while AppointBroadcastDao takes it as a
     * string.
     */
    @JsonProperty("bid")
    private int bid;
    @JsonProperty("status")
    private boolean status;

    public int getBid() {
        return bid;
    }

    public boolean getStatus() {
        return status;
    }
}
