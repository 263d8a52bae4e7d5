/*
 * Maps role codes to main-tab page ids parsed from the ele_multi_tab setting; readTabConfig fills
 * the static map once and getTabId reads it.
 */
package com.nd.sdp.android.ele.role.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TabConfigUtil {
    private static final String DEFAULT_ROLE = "default";
    private static final String DEFAULT_TAB_ID = "tab";
    private static Map<String, String> tabMap = new HashMap<>();

    public TabConfigUtil() {
    }

    public static String getTabId(String roleType) {
        // The lookup ignores case because keys were stored in upper case. With config
        // "teacher=t2;default=t1", "Teacher" gives "t2" and "STUDENT" gives "t1", and with no
        // config at all the result is "tab".
        String upperRole = roleType.toUpperCase();
        String tabId = tabMap.get(upperRole);
        if (TextUtils.isEmpty(tabId)) {
            tabId = tabMap.get(DEFAULT_ROLE.toUpperCase());
        }
        if (TextUtils.isEmpty(tabId)) {
            tabId = DEFAULT_TAB_ID;
        }
        return tabId;
    }

    /**
     * 读取配置，格式为 角色=tabId，以分号分隔
     */
    public static void readTabConfig() {
        // Parsing runs only while the map is empty, so a later change to the setting is not picked
        // up. Entries without exactly one "=", such as "a=b=c" or "x", are skipped.
        if (tabMap.isEmpty()) {
            String multiTab = SdpConfigUtil.getProperty(SdpConfigUtil.MULTI_TAB);
            if (TextUtils.isEmpty(multiTab)) {
                return;
            }
            String[] split = multiTab.split(";");
            for (String tab : split) {
                if (TextUtils.isEmpty(tab)) {
                    continue;
                }
                String[] keyValue = tab.split("=");
                if (2 == keyValue.length) {
                    String key = keyValue[0].toUpperCase();
                    tabMap.put(key, keyValue[1]);
                }
            }
        }
    }
}
