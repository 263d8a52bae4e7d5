// Stand-in for the maker's download SDK: receives the download manager's broadcasts and hands them
// to the callback, at most once per interval except for a change of state.
package com.nd.sdp.ele.android.download.core.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;

public class DownloadEventReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.nd.sdp.ele.android.download.core.EVENT";
    private final OnDownloadEventCallback callback;
    private final long interval;
    private long last;

    public DownloadEventReceiver(OnDownloadEventCallback callback, long intervalMillis) {
        this.callback = callback;
        this.interval = intervalMillis;
    }

    public void registerDownloadEvent(Context context) {
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregisterDownloadEvent(Context context) {
        context.getApplicationContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        long now = SystemClock.uptimeMillis();
        if (extras.getBoolean("state_changed") || now - last >= interval) {
            last = now;
            callback.onDownloadEvent(extras);
        }
    }
}
