// Stand-in for the maker's cloud base library: a toast that may be asked for from any thread.
package com.nd.cloud.base.util;

import android.content.Context;
import android.widget.Toast;

public class GlobalToast {
    public static void showToast(final Context context, final String text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, duration).show();
            }
        });
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            showToast(context, context.getString(resId), duration);
        }
    }
}
