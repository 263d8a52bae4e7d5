// Stand-in for the maker's IM SDK error reporter: logs the report (no upload service here).
package com.nd.android.coresdk.common.tools;

import android.util.Log;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void uploadError(String tag, int level, String message, Throwable t) {
        Log.w(tag, "error report (" + level + "): " + message, t);
    }
}
