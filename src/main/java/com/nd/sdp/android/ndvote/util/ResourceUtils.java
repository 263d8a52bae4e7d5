/*
 * Resolves string resources through the app factory's application context, for code without an
 * Activity at hand.
 */
package com.nd.sdp.android.ndvote.util;

import com.nd.smartcan.appfactory.AppFactory;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return AppFactory.instance().getApplicationContext().getString(resId);
    }
}
