/*
 * Reads this app's version name and code from the PackageManager entry for its own package name.
 */
package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version, from the package manager.
 */
public class ApkHelper {
    private static final ApkHelper INSTANCE = new ApkHelper();

    public static ApkHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The lookup uses no extra flags. A NameNotFoundException becomes null, which the getters turn
     * into an empty name and a code of 0.
     */
    private PackageInfo info(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName(Context ctx) {
        PackageInfo i = info(ctx);
        return i == null ? "" : i.versionName;
    }

    public int getVersionCode(Context ctx) {
        PackageInfo i = info(ctx);
        return i == null ? 0 : i.versionCode;
    }
}
