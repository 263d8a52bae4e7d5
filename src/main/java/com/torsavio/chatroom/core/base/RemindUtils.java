package com.torsavio.chatroom.core.base;

import android.content.Context;

/**
 * Short messages of the chat room to the user.
 */
public enum RemindUtils {
    instance;

    public void showMessage(Context ctx, int resId) {
        com.torsavio.smartbaseutils.utils.RemindUtils.instance.showMessage(ctx, resId);
    }

    public void showMessage(Context ctx, String msg) {
        com.torsavio.smartbaseutils.utils.RemindUtils.instance.showMessage(ctx, msg);
    }
}
