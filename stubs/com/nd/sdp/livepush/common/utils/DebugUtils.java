// Stand-in for the push SDK's debug log.
package com.nd.sdp.livepush.common.utils;

import android.util.Log;

public class DebugUtils {
    private static final DebugUtils INSTANCE = new DebugUtils();

    public static DebugUtils get() {
        return INSTANCE;
    }

    public void loges(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
