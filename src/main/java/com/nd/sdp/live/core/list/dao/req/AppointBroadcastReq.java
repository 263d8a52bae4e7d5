package com.nd.sdp.live.core.list.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * Books or cancels the reminder of a broadcast: cancel is the state the user is leaving (true when
 * the reminder is booked now).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointBroadcastReq extends MarsNetEntity {
    @JsonProperty("cancel")
    private boolean cancel;

    public AppointBroadcastReq(boolean isSubscribe) {
        this.cancel = isSubscribe;
    }

    public boolean isCancel() {
        return cancel;
    }
}
