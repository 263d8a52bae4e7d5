/*
 * Calendar helpers for task deadlines: moving a time to the last millisecond of its day, dropping
 * seconds, and formatting dates with string resources. Every method works in the device's default
 * time zone through Calendar.getInstance.
 */
package com.nd.sdp.android.todoui.common.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nd.sdp.android.todoui.R;

/**
 * 截止时间的时间处理
 */
public final class TDLTimeHandleUtils {

    private TDLTimeHandleUtils() {
    }

    /**
     * @return 该时间当天的最后一刻 (23:59:59.999)
     */
    public static long getEndOfDay(long time) {
        // The day is the local calendar day, so any instant on a given local date maps to that
        // date's 23:59:59.999.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * @return 去掉秒及毫秒的时间
     */
    public static Date getIgnoreSecondsDate(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Hours and minutes are kept: 09:30:45.123 becomes 09:30:00.000.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return 年月日 时分, 如 2016年8月1日 09:30
     */
    public static String getDateFormatString(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from zero, hence the +1: August is 7 in Calendar and is shown as
        // 8.
        return context.getString(R.string.tdl_time_yymmdd, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                + " " + context.getString(R.string.tdl_time_hhmm, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * @return 月日 星期, 如 8月1日 周一 (日期选择器的一项)
     */
    public static String getCalendarFormatString(Context context, Calendar calendar) {
        return context.getString(R.string.tdl_time_mmdd, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH))
                + " " + new SimpleDateFormat("EEE", Locale.CHINA).format(calendar.getTime());
    }
}
