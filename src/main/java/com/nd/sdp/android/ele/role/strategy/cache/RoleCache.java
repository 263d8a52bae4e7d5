/*
 * Stores the chosen role type in a shared-preferences cache, with one entry per signed-in user.
 */
package com.nd.sdp.android.ele.role.strategy.cache;

import android.text.TextUtils;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * 角色缓存
 */

public class RoleCache {
    private static final String CACHE_NAME = "ROLE_CACHE";
    private static final String KEY = "ROLE_TYPE";
    /**
     * Built when the class loads, so the app context must be available before first use.
     */
    private static final SharedPrefCache<String, String> cache =
            new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, String.class);

    public static void set(String roleType) {
        cache.put(getKey(), roleType);
    }

    public static String get() {
        String role = cache.get(getKey());
        // Null and empty both come back as an empty string.
        return TextUtils.isEmpty(role) ? "" : role;
    }

    public static void clear() {
        // Wipes the whole cache, other users' entries included.
        cache.clear();
    }

    private static String getKey() {
        // For user id 42 the key is ROLE_TYPE_42.
        return KEY + "_" + UCManagerUtil.getUserId();
    }
}
