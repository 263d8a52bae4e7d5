package com.nd.cloudoffice.enterprise.file.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the enterprise-file screens: the filter's update-time ranges and week names.
 */
public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The range [start, end] of the filter's update-time choice: 1 today, 2 this week, 3 this
     * month, 4 this year; the end is now.
     */
    public static String[] getUpdateTime(int position) {
        Calendar c = Calendar.getInstance();
        Date end = c.getTime();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        switch (position) {
            case 2:
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                if (c.getTime().after(end)) {
                    c.add(Calendar.DAY_OF_MONTH, -7);
                }
                break;
            case 3:
                c.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                c.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                break;
        }
        SimpleDateFormat f = new SimpleDateFormat(FORMAT, Locale.getDefault());
        return new String[]{f.format(c.getTime()), f.format(end)};
    }

    /** The day of the week of date, as 周一 to 周日. */
    public static String getWeek(Date date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
