/*
 * Wraps android.util.Log behind a singleton. A static debug flag, shared by every caller and set
 * with setDebug, gates logd and logw, while both loges overloads always write.
 */
package com.torsavio.smartbaseutils.utils;

import android.util.Log;

/**
 * Debug logging of the live components: debug and warning lines only when debug is on.
 */
public class AppDebugUtils {
    private static final AppDebugUtils INSTANCE = new AppDebugUtils();
    /**
     * Starts as false, so debug and warning lines are dropped until setDebug(true) is called.
     */
    private static boolean debug;

    public static AppDebugUtils get() {
        return INSTANCE;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }

    public void logd(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void logw(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public void loges(String tag, Object msg) {
        // A Throwable is logged with its stack trace under an empty message instead of as its
        // toString.
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public void loges(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
