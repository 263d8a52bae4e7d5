/*
 * Jackson-mapped entry for one member in a ban-status list: the JSON "uid" and "duration" values
 * go into mUid and mExpireTime, and unknown keys are ignored. Each setter returns this, so calls
 * can be chained when an entry is built by hand.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberBannedInfo {
    @JsonProperty("uid")
    private String mUid;

    @JsonProperty("duration")
    private long mExpireTime;

    @JsonIgnore
    public String getUid() {
        return mUid;
    }

    @JsonIgnore
    public long getExpireTime() {
        return mExpireTime;
    }

    public GroupMemberBannedInfo setUid(String uid) {
        mUid = uid;
        return this;
    }

    public GroupMemberBannedInfo setExpireTime(long expireTime) {
        this.mExpireTime = expireTime;
        return this;
    }
}
