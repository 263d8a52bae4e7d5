/*
 * Shows short, restyled toasts from any thread by posting the work to the main looper. At most one
 * toast stays on screen, because each new one first cancels the previous one, which is held only
 * through a weak reference.
 */
package com.nd.sdp.android.ele.role.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.ele.role.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

public class ToastUtil {
    /**
     * Bound to the main looper so the toast is built on the UI thread, whatever thread calls
     * showShort.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static WeakReference<Toast> sWeakToast;

    public ToastUtil() {
    }

    public static void cancel() {
        if (sWeakToast != null) {
            Toast toast = sWeakToast.get();
            if (toast != null) {
                toast.cancel();
                // The reference is cleared only when the toast could still be reached.
                sWeakToast = null;
            }
        }
    }

    public static void showShort(int strId) {
        showShort(AppContextUtils.getContext().getString(strId));
    }

    public static void showShort(final CharSequence text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling inside the posted runnable keeps the cancel and the new show in order
                // on the main thread.
                cancel();
                Toast toast = Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT);
                sWeakToast = new WeakReference<>(toast);
                View toastView = toast.getView();
                toastView.setBackgroundResource(R.drawable.ele_role_bg_toast);
                // Padding is given in raw pixels, not dp.
                toastView.setPadding(48, 32, 48, 32);
                TextView tvMessage = (TextView) toastView.findViewById(android.R.id.message);
                tvMessage.setTextColor(AppContextUtils.getContext().getResources().getColor(R.color.color7));
                toast.show();
            }
        });
    }
}
