/*
 * Remembers, for each user id, whether that user has been synced to EOMS, in a
 * SharedPreferences-backed cache under keys "syncEoms_<uid>". clean drops the flags of all users.
 */
package com.nd.sdp.android.ele.role.utils;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 判断是否已经同步到Eoms
 */
public class SyncEomsCache {
    public static final String SyncEomsCache = "SyncEomsCache";
    private static final String CACHE_NAME = "SyncEomsCache";
    private static final String KEY = "syncEoms";
    private static final SharedPrefCache<String, Boolean> SyncEomsCacheSp = new SharedPrefCache<String, Boolean>(AppContextUtil.getContext(), CACHE_NAME, Boolean.class);

    /**
     * 保存是否已经同步到Eoms
     *
     * @param current_uid 当前用户的UID
     * @param sourceInfo 是否已同步
     */
    public static void save(String current_uid, boolean sourceInfo) {
        // Removing first leaves only the newest flag for this uid.
        SyncEomsCacheSp.remove(KEY + "_" + current_uid);
        SyncEomsCacheSp.put(KEY + "_" + current_uid, sourceInfo);
    }

    /**
     * @param current_uid 当前用户的UID
     * @return 是否同步Eoms
     */
    public static boolean isYnc(String current_uid) {
        Boolean da = SyncEomsCacheSp.get(KEY + "_" + current_uid);
        // A missing entry counts as not synced, so a new user, or any user after clean, reads
        // false.
        return da == null ? false : da;
    }

    public static void clean() {
        SyncEomsCacheSp.clear();
    }
}
