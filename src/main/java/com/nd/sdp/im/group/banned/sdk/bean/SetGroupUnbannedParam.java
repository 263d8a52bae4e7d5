/*
 * Request body for lifting group bans, serialised by Jackson as "type" and "uris". The constructor
 * rejects a bad type.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetGroupUnbannedParam {
    /**
     * type取值: "BL" 或 "WL"
     */
    @JsonProperty("type")
    private final String mType;

    @JsonProperty("uris")
    private List<String> mUri;

    public SetGroupUnbannedParam(String type, List<String> uri) {
        mType = type;
        mUri = uri;
        // A null list becomes an empty one, so "uris" serialises as an empty array.
        if (mUri == null) {
            mUri = new ArrayList<String>();
        }
        // Null or empty types fail first, then anything other than exactly "BL" or "WL". The check
        // is case-sensitive, so "bl" throws.
        if (TextUtils.isEmpty(mType)) {
            throw new IllegalArgumentException("type is null");
        }
        if (!"BL".equals(mType) && !"WL".equals(mType)) {
            throw new IllegalArgumentException("type is WH or BL");
        }
    }
}
