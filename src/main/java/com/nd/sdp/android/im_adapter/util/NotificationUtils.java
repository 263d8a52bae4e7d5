/*
 * Returns the notification channel with a given id. If no such channel exists yet, it first
 * creates one with default importance and no sound, lights or vibration. This uses Android O
 * channel APIs.
 */
package com.nd.sdp.android.im_adapter.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.nd.app.factory.fjsygzxx.R;

/**
 * 通知栏工具类
 */
public class NotificationUtils {

    /**
     * 创建默认通知渠道
     *
     * @param channelId 渠道Id
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel createDefaultChannel(String channelId, Context context) {
        NotificationManager notifyManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when the notification service is unavailable, so callers must check the
        // result.
        if (notifyManager == null) return null;

        String channelName = context.getResources().getString(R.string.im_adapter_android_o_other_channel_name);
        NotificationChannel channel = notifyManager.getNotificationChannel(channelId);
        // An existing channel is returned unchanged, so its name and settings are not overwritten
        // by this call.
        if (channel == null) {
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);

            notifyManager.createNotificationChannel(channel);
        }
        return channel;
    }
}
