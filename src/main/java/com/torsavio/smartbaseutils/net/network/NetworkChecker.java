package com.torsavio.smartbaseutils.net.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online and whether it is on wifi.
 */
public class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    private NetworkInfo activeInfo(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) (ctx == null ? context : ctx).getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isOnline(Context ctx) {
        NetworkInfo info = activeInfo(ctx);
        return info != null && info.isConnected();
    }

    public boolean isWifi(Context ctx) {
        NetworkInfo info = activeInfo(ctx);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public ConnectivityStatusHolder status(Context ctx) {
        return new ConnectivityStatusHolder(!isOnline(ctx) ? com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus.OFFLINE
                : isWifi(ctx) ? com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus.WIFI_CONNECTED
                : com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus.MOBILE_CONNECTED);
    }

    public static class ConnectivityStatusHolder {
        public final com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus status;

        ConnectivityStatusHolder(com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus status) {
            this.status = status;
        }
    }
}
