/*
 * Stores long values under string keys in a SharedPrefCache and reads them back. Every member is
 * static, so all callers share the one cache. set skips blank keys, get turns any failed lookup
 * into -1, and clear empties the whole cache.
 */
package com.nd.hy.android.elearning.eleassist.component.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ExemptionInfoCache {

    private static final String CACHE_NAME = "ExemptionInfoCache_CACHE";
    private static final String CACHE_KEY = "ExemptionInfoCache_KEY";
    /**
     * Created once, when the class is first loaded, with the context AppContextUtil returns at
     * that moment.
     */
    private static final SharedPrefCache<String, Long> cache = new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, Long.class);

    public ExemptionInfoCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The write happens only when StringUtil.isNotBlank accepts the key; otherwise the call does
     * nothing.
     */
    public static void set(String key, long analysis) {
        if (StringUtil.isNotBlank(key)) {
            cache.put(key, analysis);
        }
    }

    public static long get(String key) {
        long analysis = -1;
        try {
            // Unboxing the returned Long throws NullPointerException if the lookup yields null.
            // That exception, or any other, is logged and the -1 default is returned, so a stored
            // -1 cannot be told apart from a miss.
            analysis = cache.get(key);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return analysis;
    }

    public static void clear() {
        cache.clear();
    }
}
