package com.torsavio.smartbaseutils.utils;

import android.content.Context;

/**
 * Installs the crash log writer (app.CrashHandler) as the default uncaught exception handler; the
 * logs stay on the device until they can be submitted.
 */
public class CrashHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private com.torsavio.smartbaseutils.app.CrashHandler handler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx) {
        if (handler != null) {
            return;
        }
        handler = new com.torsavio.smartbaseutils.app.CrashHandler(ctx) {
            @Override
            public boolean submitError(String msg) {
                return false;
            }

            @Override
            public void appColosUponDeal() {
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
