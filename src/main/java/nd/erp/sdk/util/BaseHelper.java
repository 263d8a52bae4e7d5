/*
 * Static helpers that scale between dip and pixels by the display density and read the active
 * network from ConnectivityManager.
 */
package nd.erp.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 基础帮助类: screen units and network state.
 */
public class BaseHelper {
	public static float dip2px(Context context, float dip) {
		// e.g. at density 2.0, 10 dip gives 20 px; the result is not rounded.
		return dip * context.getResources().getDisplayMetrics().density;
	}

	public static float px2dip(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	public static boolean hasInternet(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWiFiActive(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Null when there is no connectivity service or no active network, and both callers then
	 * report false.
	 */
	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
