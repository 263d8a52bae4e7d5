// Stand-in for the maker's e-learning commons logger: writes to android.util.Log.
package com.nd.hy.android.commons.util;

import android.util.Log;

public final class Ln {
    private static final String TAG = "Ln";

    private Ln() {
    }

    private static String format(Object msg, Object... args) {
        String s = String.valueOf(msg);
        return args == null || args.length == 0 ? s : String.format(s, args);
    }

    public static void d(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void i(Object msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void w(Object msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void e(Object msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(Throwable t, Object msg, Object... args) {
        Log.e(TAG, format(msg, args), t);
    }
}
