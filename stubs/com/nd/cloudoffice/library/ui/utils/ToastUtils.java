// Stand-in for the maker's cloud-office library: short toasts; the Safe forms may be called from
// any thread.
package com.nd.cloudoffice.library.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortSafe(final Context context, final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShort(context, message);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShort(context, message);
            }
        });
    }

    public static void showShortSafe(Context context, int resId) {
        if (context != null) {
            showShortSafe(context, context.getString(resId));
        }
    }
}
