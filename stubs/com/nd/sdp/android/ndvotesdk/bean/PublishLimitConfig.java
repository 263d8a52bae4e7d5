// Stand-in for the maker's vote SDK: who may publish votes when (0 no limit, 1 not between start
// and end time, 2 never).
package com.nd.sdp.android.ndvotesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PublishLimitConfig {
    @JsonProperty("limit_type")
    private int limitType;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;

    public int getLimitType() {
        return limitType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
