/*
 * Uses the PackageManager both to test whether a package is installed and to launch its entry
 * activity.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks for and starts other installed apps.
 */
public class Util {
    /**
     * A found package returns info, and NameNotFoundException means it is absent, so the method
     * answers false.
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        // This is null for a missing package or one with no launch activity, and then nothing
        // happens. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
