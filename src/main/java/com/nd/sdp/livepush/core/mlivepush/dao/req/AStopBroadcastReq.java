/*
 * Body of the stop action: one int written to JSON as reason, set once in the constructor and
 * readable through getReason.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * Ends a broadcast; reason 0 is the anchor ending it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AStopBroadcastReq extends MarsNetEntity {
    @JsonProperty("reason")
    private int reason;

    public AStopBroadcastReq(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
