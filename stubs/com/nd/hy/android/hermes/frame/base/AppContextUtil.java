// Stand-in for the maker's e-learning frame: the application context, from the App Factory host.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class AppContextUtil {
    private static Context context;
    private static boolean ready;

    private AppContextUtil() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context != null ? context : AppFactory.instance().getApplicationContext();
    }

    public static void setIsReady(boolean isReady) {
        ready = isReady;
    }

    public static boolean isReady() {
        return ready;
    }
}
