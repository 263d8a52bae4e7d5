/*
 * Response of the begin action: Jackson fills url and anchor_type from the JSON and ignores
 * unknown fields, and the getters only read them; a missing anchor_type stays 0.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * Where to push the begun broadcast, and its push type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ABeginBroadcastResp extends MarsNetEntity {
    @JsonProperty("url")
    private String url;
    @JsonProperty("anchor_type")
    private int anchor_type;

    public String getUrl() {
        return url;
    }

    public int getAnchor_type() {
        return anchor_type;
    }
}
