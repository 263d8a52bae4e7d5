/*
 * Opens the main component page for a role's tab by building a cmp page URL and passing it to
 * AppFactory's page router.
 */
package com.nd.sdp.android.ele.role.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;

public class TabLaunchUtil {
    private static final String TAB_CMP = "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=%s";

    public TabLaunchUtil() {
    }

    public static void launchTabByRole(Context context, String role) {
        String tabId = TabConfigUtil.getTabId(role);
        launchTab(context, tabId);
    }

    public static void launchTab(Context context, String tabId) {
        String cmp = String.format(TAB_CMP, tabId);
        // Appends FLAG_ACTIVITY_CLEAR_TOP as a decimal number, so tab id "t2" gives
        // "...main?pageid=t2&intentFlags=67108864&supportEqualMain=true".
        cmp = String.format("%s&intentFlags=%d&supportEqualMain=true", cmp, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppFactory.instance().getIApfPage().goPage(context, cmp);
    }
}
