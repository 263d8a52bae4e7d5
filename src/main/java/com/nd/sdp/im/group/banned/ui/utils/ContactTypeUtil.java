/*
 * Maps a uri to a contact-cache type. A non-empty, all-digit string is a user; anything else,
 * including null or empty, is an agent. For example, "12345" gives USER and "abc1" gives AGENT.
 */
package com.nd.sdp.im.group.banned.ui.utils;

import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;

/**
 * 根据uri判断联系人类型: 纯数字的是用户, 其他的是公众号/机器人等
 */
public final class ContactTypeUtil {
    private ContactTypeUtil() {
    }

    public static ContactCacheType getContactCacheTypeFromUri(String uri) {
        if (!TextUtils.isEmpty(uri) && TextUtils.isDigitsOnly(uri)) {
            return ContactCacheType.USER;
        }
        return ContactCacheType.AGENT;
    }
}
