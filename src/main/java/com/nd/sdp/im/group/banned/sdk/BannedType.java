package com.nd.sdp.im.group.banned.sdk;

/**
 * 群禁言类型: 白名单(全员禁言, 名单中的人除外) 或 黑名单(名单中的人被禁言)
 */
public enum BannedType {
    WhiteList("WL"),
    BlackList("BL");

    private final String mValue;

    BannedType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * @return the type whose value is the given string, or null
     */
    public static BannedType getTypeByValue(String value) {
        for (BannedType type : values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
