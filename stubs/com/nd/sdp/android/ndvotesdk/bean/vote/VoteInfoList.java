// Stand-in for the maker's vote SDK: one page of votes.
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfoList {
    @JsonProperty("items")
    private List<VoteInfo> items = new ArrayList<>();
    @JsonProperty("count")
    private int count;

    public List<VoteInfo> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
