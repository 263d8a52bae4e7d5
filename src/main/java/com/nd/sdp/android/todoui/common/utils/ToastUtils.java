/*
 * Toast helpers that quietly do nothing when the context is null or, for text, when the message is
 * empty.
 */
package com.nd.sdp.android.todoui.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, @StringRes int resId) {
        if (context != null) {
            // The resource is resolved first and then passed to the text overload, so an empty
            // resource string also shows nothing.
            display(context, context.getString(resId));
        }
    }

    public static void display(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
