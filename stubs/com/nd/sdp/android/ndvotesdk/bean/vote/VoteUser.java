// Stand-in for the maker's vote SDK: a user as the vote server names them.
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteUser {
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("nickname")
    private String nickname;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
