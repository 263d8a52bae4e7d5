/*
 * Keeps one shared-preferences list of user ids under a single key, recording which users have
 * already seen a tip. add appends the current user id, and hasNotice checks whether that id is
 * present. Both read the list through getCache first; clear empties the whole cache for every
 * user, not just the current one.
 */
package com.nd.hy.android.elearning.eleassist.component.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AssociateChildrenTipCache {
    private static final String CACHE_KEY = "AssociateChildrenTip_KEY";
    private static final String CACHE_NAME = "AssociateChildrenTip_CACHE";
    private static final SharedPrefCache<String, List> cache = new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, List.class);

    public AssociateChildrenTipCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void add() {
        List list = getCache();
        if (list == null) {
            list = new ArrayList();
        }
        // Duplicates are not checked, so calling add twice for one user stores that id twice.
        list.add(UCManagerUtil.getUserId());
        cache.put(CACHE_KEY, list);
    }

    public static boolean hasNotice() {
        List list = getCache();
        return list != null && list.contains(UCManagerUtil.getUserId());
    }

    public static List getCache() {
        return cache.get(CACHE_KEY);
    }

    public static void clear() {
        cache.clear();
    }
}
