// Stand-in for the maker's IM SDK logger.
package nd.sdp.android.im.core.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "IM";

    private LogUtils() {
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
