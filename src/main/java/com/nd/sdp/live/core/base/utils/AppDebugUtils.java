/*
 * Static forwarders to the base utils library's logger, so the component logs through one class.
 * setDebug switches the library's debug mode, and each log call goes through its shared get()
 * instance.
 */
package com.nd.sdp.live.core.base.utils;

/**
 * Debug logging of the live component (the base utils' logger, called statically).
 */
public class AppDebugUtils {
    public static void setDebug(boolean debug) {
        com.torsavio.smartbaseutils.utils.AppDebugUtils.setDebug(debug);
    }

    public static void logd(String tag, String msg) {
        com.torsavio.smartbaseutils.utils.AppDebugUtils.get().logd(tag, msg);
    }

    public static void logw(String tag, String msg) {
        com.torsavio.smartbaseutils.utils.AppDebugUtils.get().logw(tag, msg);
    }

    /**
     * Takes any object as the message.
     */
    public static void loges(String tag, Object msg) {
        com.torsavio.smartbaseutils.utils.AppDebugUtils.get().loges(tag, msg);
    }

    public static void loges(String tag, String msg, Throwable e) {
        com.torsavio.smartbaseutils.utils.AppDebugUtils.get().loges(tag, msg, e);
    }
}
