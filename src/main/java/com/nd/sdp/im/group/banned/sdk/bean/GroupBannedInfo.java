/*
 * Holds the ban-status response that Jackson parses: the "type" field and the "uris" list of
 * per-member entries. Unknown fields are ignored, so extra fields from the server don't make
 * parsing fail. getType converts the raw type string into a BannedType.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.im.group.banned.sdk.BannedType;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupBannedInfo {

    public static final String TYPE_WHITE_LIST = "WL";
    public static final String TYPE_BLACK_LIST = "BL";

    //string: 见枚举
    @JsonProperty("type")
    private String mType;

    @JsonProperty("uris")
    @JsonDeserialize(contentAs = GroupMemberBannedInfo.class)
    private List<GroupMemberBannedInfo> mGroupMemberBannedInfos;

    @JsonIgnore
    public BannedType getType() {
        return BannedType.getTypeByValue(mType);
    }

    @JsonIgnore
    public List<GroupMemberBannedInfo> getGroupMemberBannedInfos() {
        return mGroupMemberBannedInfos;
    }

}
