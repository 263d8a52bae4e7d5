/*
 * Shows short toasts from any thread: on the main thread the toast is made at once, and from other
 * threads it is posted to the main looper.
 */
package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages to the user, shown on the main thread.
 */
public enum RemindUtils {
    instance;

    public void showMessage(final Context ctx, final String msg) {
        // A null context or a null message shows nothing.
        if (ctx == null || msg == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void showMessage(Context ctx, int resId) {
        if (ctx != null) {
            // The string resource is resolved first; getString throws Resources.NotFoundException
            // for an unknown id.
            showMessage(ctx, ctx.getResources().getString(resId));
        }
    }
}
