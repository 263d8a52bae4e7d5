/*
 * Response of the pause action: Jackson reads status from the JSON and ignores other fields; a
 * missing status reads as 0.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class APauseBroadcastResp extends MarsNetEntity {
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
