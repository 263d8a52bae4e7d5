/*
 * Answers connectivity questions from the network that ConnectivityManager reports as active. Both
 * checks go through activeInfo. A missing network, a missing manager or a network that is not yet
 * connected all read as false.
 */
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
        // Keeps the application context, which serves as the fallback whenever a method is called
        // with a null context.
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
}
