/*
 * Static pass-throughs to android.util.Log at each level. String.valueOf turns a null message into
 * the text "null" before it reaches Log.
 */
package nd.erp.android.app;

import android.util.Log;

/**
 * 日志: writes to the Android log under the given tag.
 */
public class NDLog {
	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Log.e appends the throwable's stack trace after the message.
	 */
	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
