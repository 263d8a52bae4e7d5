/*
 * Holds the server_time value from the servertime response; an absent property leaves it at 0.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetServerTimeResp extends MarsNetEntity {
    @JsonProperty("server_time")
    private long server_time;

    public long getServer_time() {
        return server_time;
    }
}
