/*
 * Stores, for each user, the time a notice was last recorded, and decides from it whether to show
 * the notice again. add writes the current time under a key made of the fixed prefix followed by
 * the user id, and needNotice reads that key back.
 */
package com.nd.hy.android.elearning.eleassist.component.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

public class SupplementInfoCache {
    private static final String CACHE_KEY = "SupplementInfoCache_KEY";
    private static final String CACHE_NAME = "SupplementInfoCache_CACHE";
    private static final SharedPrefCache<String, Long> cache = new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, Long.class);

    public SupplementInfoCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void add() {
        cache.put(CACHE_KEY + UCManagerUtil.getUserId(), Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns true when nothing is stored for the user or the stamp is older than 864000000 ms.
     * For example, a stamp 11 days old gives true and one 9 days old gives false. Any exception
     * during the comparison returns false.
     */
    public static boolean needNotice() {
        Long l = cache.get(CACHE_KEY + UCManagerUtil.getUserId());
        boolean notice = true;
        if (l != null) {
            try {
                // notice again only after ten days have passed
                if (System.currentTimeMillis() - l.longValue() <= 864000000L) {
                    notice = false;
                }
            } catch (Exception e) {
                Ln.d(e.getMessage());
                return false;
            }
        }
        return notice;
    }

    public static void clear() {
        cache.clear();
    }
}
