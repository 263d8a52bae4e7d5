/*
 * Keeps string values under string keys in one static SharedPrefCache shared by every caller. set
 * refuses blank input, get passes lookups straight through, and clear removes every entry.
 */
package com.nd.hy.android.elearning.eleassist.component.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class SettingInfoCache {

    private static final String CACHE_NAME = "SETTINGINFOCACHE_CACHE";
    private static final String CACHE_KEY = "SETTINGINFOCACHE_KEY";
    /**
     * Bound to the context AppContextUtil returns when the class is first loaded.
     */
    private static final SharedPrefCache<String, String> cache =
            new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, String.class);

    public SettingInfoCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void set(String key, String analysis) {
        // Both the key and the value must pass StringUtil.isNotBlank. If either fails, nothing is
        // written and any earlier value for that key stays, so an entry cannot be blanked here;
        // only clear removes entries.
        if(StringUtil.isNotBlank(analysis) && StringUtil.isNotBlank(key)) {
            cache.put(key, analysis);
        }
    }

    public static String get(String key) {
        // No default and no exception handling: whatever cache.get returns or throws reaches the
        // caller.
        return cache.get(key);
    }

    public static void clear() {
        cache.clear();
    }
}
