/*
 * Request body for the ban call, serialized by Jackson as "type", "uris" and "duration". Every
 * constructor assigns the fields and then calls afterConstruct. It replaces a null uri list with
 * an empty one and rejects any type other than "BL" or "WL", so a constructed instance always
 * holds one of those two types.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetGroupBannedParam {
    /**
     * type取值: "BL" 或 "WL"
     */
    @JsonProperty("type")
    private final String mType;

    @JsonProperty("uris")
    private List<String> mUri;

    /**
     * 禁言时间戳
     * 值为:-1时,永久禁言
     */
    @JsonProperty("duration")
    private final long mExpireTime;

    public SetGroupBannedParam(String type, List<String> uri, long expireTime) {
        mType = type;
        mUri = uri;
        mExpireTime = expireTime;

        afterConstruct();
    }


    /**
     * Defaults the type to "WL".
     */
    public SetGroupBannedParam(List<String> uri, long expireTime) {
        mType = "WL";
        mUri = uri;
        mExpireTime = expireTime;

        afterConstruct();
    }

    /**
     * Defaults the type to "WL" and the duration to EXPIRE_TIME_FOREVER (-1).
     */
    public SetGroupBannedParam(List<String> uri) {
        mType = "WL";
        mUri = uri;
        mExpireTime = GroupBanned.EXPIRE_TIME_FOREVER;

        afterConstruct();
    }


    /**
     * Example: new SetGroupBannedParam("XX", null, 0) first gets an empty list and then throws
     * IllegalArgumentException. A null or empty type throws with the message "type is null".
     */
    private void afterConstruct() {
        if (mUri == null) {
            mUri = new ArrayList<String>();
        }

        if (!TextUtils.isEmpty(mType)) {
            if (!"BL".equals(mType) && !"WL".equals(mType)) {
                throw new IllegalArgumentException("type is WH or BL");
            }
        } else {
            throw new IllegalArgumentException("type is null");
        }

    }

}
