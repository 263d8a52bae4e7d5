/*
 * Response of the members request: the JSON real_num becomes realNum, unknown fields are ignored,
 * and a missing value reads as 0.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * The people watching the live now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineMemberResp extends MarsNetEntity {
    @JsonProperty("real_num")
    private int realNum;

    public int getRealNum() {
        return realNum;
    }
}
