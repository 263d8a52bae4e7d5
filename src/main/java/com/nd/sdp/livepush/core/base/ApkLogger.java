package com.nd.sdp.livepush.core.base;

/**
 * The push component's log (the base utils' debug log).
 */
public class ApkLogger {
    public static com.torsavio.smartbaseutils.utils.AppDebugUtils get() {
        return com.torsavio.smartbaseutils.utils.AppDebugUtils.get();
    }
}
