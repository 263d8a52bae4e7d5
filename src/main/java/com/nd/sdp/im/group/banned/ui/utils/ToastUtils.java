/*
 * Shows a short toast for a string resource, built on the application context rather than the
 * passed-in context.
 */
package com.nd.sdp.im.group.banned.ui.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
