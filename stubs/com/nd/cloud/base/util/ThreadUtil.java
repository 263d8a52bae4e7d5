// Stand-in for the maker's cloud base library: runs work off the main thread.
package com.nd.cloud.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-base background");
        t.setDaemon(true);
        return t;
    });
    private static Handler mainHandler;

    public static void runBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static synchronized void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
