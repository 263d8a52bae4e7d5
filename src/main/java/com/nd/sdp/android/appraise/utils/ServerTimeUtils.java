/*
 * Estimates the server's current time from one stored server timestamp and the
 * SystemClock.elapsedRealtime value saved with it, both kept in the AppraiseComponent shared
 * preferences. putCurrentServerTime records the pair. getCurrentServerTime adds the time elapsed
 * since then, falling back to the device clock. Also checks network availability and formats
 * today's date from the estimated time.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.nd.sdp.android.appraise.model.dto.ServerTime;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间
 */
public class ServerTimeUtils {

    public static final String SP_KEY_ELAPSEDREALTIME = "SP_KEY_ELAPSEDREALTIME";
    public static final String SP_KEY_SERVERTIME = "SP_KEY_SERVERTIME";

    public ServerTimeUtils() {
    }

    /**
     * 获取服务器当前时间
     */
    public synchronized static long getCurrentServerTime(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "AppraiseComponent");
        long l_server_time = sharedPreferencesUtil.getLong(SP_KEY_SERVERTIME, 0l);
        long l_elapsed_real_time = sharedPreferencesUtil.getLong(SP_KEY_ELAPSEDREALTIME, 0l);
        long current_time = System.currentTimeMillis();
        long now_elapsed_real_time = SystemClock.elapsedRealtime();
        // elapsedRealtime restarts at boot, so a current value below the stored one means a
        // reboot, and the device clock is used; missing or zero values do the same. Example:
        // stored server time 1,000,000 and stored elapsed time 5,000, with 8,000 elapsed now,
        // gives 1,003,000.
        if (l_server_time > 0 && l_elapsed_real_time > 0 && now_elapsed_real_time >= l_elapsed_real_time) {
            current_time = l_server_time + (now_elapsed_real_time - l_elapsed_real_time);
        }
        return current_time;
    }

    /**
     * 设置服务器当前时间
     */
    public synchronized static void putCurrentServerTime(Context context, ServerTime serverTime) {
        if (serverTime != null) {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "AppraiseComponent");
            // The pattern needs milliseconds and a numeric offset such as +0800; a value without
            // them fails to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = null;
            try {
                date = sdf.parse(serverTime.serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // On a parse failure the device's own time is stored instead, paired with the elapsed
            // value from serverTime.
            long server_current_time = System.currentTimeMillis();
            if (date != null) {
                server_current_time = date.getTime();
            }
            sharedPreferencesUtil.putLong(SP_KEY_SERVERTIME, server_current_time);
            sharedPreferencesUtil.putLong(SP_KEY_ELAPSEDREALTIME, serverTime.elapsedRealtime);
        }
    }

    /**
     * 网络是否可用
     *
     * @return Network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(context.CONNECTIVITY_SERVICE);
            // With no active network, getActiveNetworkInfo returns null; the resulting exception
            // is swallowed and false is returned.
            isAvailable = cm.getActiveNetworkInfo().isAvailable();
        } catch (Exception exception) {

        }
        return isAvailable;
    }

    /**
     * 获取今天的日期
     */
    public static String getTodayString(Context context) {
        long current_time = getCurrentServerTime(context);
        // The date is formatted in the device's default time zone, so the same server time can
        // give different days on devices in different zones.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(new Date(current_time));
    }
}
