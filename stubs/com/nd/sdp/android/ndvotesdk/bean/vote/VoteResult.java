// Stand-in for the maker's vote SDK: the tally of a vote, and the options the user chose.
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteResult implements Serializable {
    @JsonProperty("total")
    private int total;
    @JsonProperty("counts")
    private Map<String, Integer> counts = new LinkedHashMap<>();
    @JsonProperty("my_items")
    private List<Long> myItems = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public Map<String, Integer> getCounts() {
        return counts;
    }

    public int getCount(long itemId) {
        Integer n = counts.get(String.valueOf(itemId));
        return n == null ? 0 : n;
    }

    public List<Long> getMyItems() {
        return myItems;
    }
}
