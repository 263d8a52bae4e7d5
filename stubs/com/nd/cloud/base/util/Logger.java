// Stand-in for the maker's cloud base library: debug logging.
package com.nd.cloud.base.util;

import android.util.Log;

public class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
