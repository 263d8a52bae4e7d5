// Stand-in for the player SDK's network check: asks the device's connectivity service.
package com.nd.sdp.liveplay.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public NetworkChecker(Context context) {
    }

    private static NetworkInfo info(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isOnline(Context ctx) {
        NetworkInfo i = info(ctx);
        return i != null && i.isConnected();
    }

    public boolean isWifi(Context ctx) {
        NetworkInfo i = info(ctx);
        return i != null && i.isConnected() && i.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
