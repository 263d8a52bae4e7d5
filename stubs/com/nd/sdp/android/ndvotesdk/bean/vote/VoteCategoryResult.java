// Stand-in for the maker's vote SDK: the vote list's tabs.
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteCategoryResult {
    @JsonProperty("tabs")
    private List<VoteCategory> tabs = new ArrayList<>();

    public List<VoteCategory> getTabs() {
        return tabs;
    }
}
