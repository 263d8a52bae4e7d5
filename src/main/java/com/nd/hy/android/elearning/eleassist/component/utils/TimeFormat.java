/*
 * Converts between millisecond timestamps, Date objects and "yyyy-MM-dd HH:mm:ss" style strings,
 * and computes month offsets, weekday names and the gap to the current time. The string-input
 * methods parse with one pattern and then hand the resulting millis to the long-based formatters,
 * so output formatting lives in a few small methods. Each call builds its own SimpleDateFormat,
 * because that class is not thread-safe and must not be shared between threads. Parse failures are
 * caught and turned into "" (or -1), and all results use the device's default time zone and
 * locale.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import com.nd.hy.android.commons.util.Ln;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转码工具类。
 */
public class TimeFormat {

    /**
     * 将时间转成 yyyy-MM-dd HH:mm 的格式
     *
     * @param date 时间
     * @return
     */
    public static String formatToYmdhm(Date date) {
        // Falls back to "" when formatting fails, for example a null date throwing from getTime().
        String temp = "";
        try {
            // date.getTime() returns a primitive long, so this resolves to the formatToYmdhm(long)
            // overload rather than the Long or String ones.
            temp = formatToYmdhm(date.getTime());
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return temp;
    }

    public static Calendar getDateOfLastMonth(Calendar date) {
        // Cloning keeps the caller's Calendar unchanged; add(MONTH, -1) clamps the day, so March
        // 31 becomes the last day of February.
        Calendar lastDate = (Calendar) date.clone();
        lastDate.add(Calendar.MONTH, -1);
        return lastDate;
    }

    /**
     * 获取一个月前的时间
     *
     * @return
     */
    public static long getTimeOfLastMonth() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Result is epoch millis exactly one calendar month before now, for example a query start
        // bound.
        return getDateOfLastMonth(c).getTime().getTime();
    }

    /**
     * 将事件转成 yyyy-MM-dd 的格式
     *
     * @param msgTime
     * @return
     */
    public static String formatToYmd(Long msgTime) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The Long is passed as a Number, which DateFormat formats as epoch milliseconds.
        return timeFormat.format(msgTime);
    }

    /**
     * 将事件转成 yyyy-MM-dd HH:mm 的格式
     *
     * @param msgTime
     * @return
     */
    public static String formatToYmdhm(Long msgTime) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return timeFormat.format(msgTime);
    }

    /**
     * 将事件转成 MM-dd HH:mm
     *
     * @param msgTime
     * @return
     */
    public static String formatTomdhm(Long msgTime) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        return timeFormat.format(msgTime);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 时间字符串转成 MM-dd HH:mm 的格式
     *
     * @param timeValue
     * @return
     */
    public static String formatTomdhm(String timeValue) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = "";
        try {
            // The parser is lenient by default, so an out-of-range value such as month 13 rolls
            // into the next year instead of failing.
            Date date = sdf.parse(timeValue);
            dateString = formatTomdhm(date.getTime());
        } catch (ParseException e) {
            // On a bad string the stack trace is printed and the method returns "".
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 时间字符串转成 yyyy-MM-dd HH:mm 的格式
     *
     * @param timeValue
     * @return
     */
    public static String formatToYmdhm(String timeValue) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = "";
        try {
            Date date = sdf.parse(timeValue);
            dateString = formatToYmdhm(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 将 yyyy-MM-dd 字符串转成 MM-dd 的格式
     *
     * @param timeValue
     * @return
     */
    public static String formatToMd(String timeValue) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = "";
        try {
            Date date = sdf.parse(timeValue);
            // date.getTime() is a primitive long, so this calls formatToMd(long), not this String
            // overload.
            dateString = formatToMd(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 将毫秒时间戳转成“yyyy-MM-dd HH:mm” 的格式
     *
     * @param timeValue
     * @return
     */
    public static String formatToYmdhm(long timeValue) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(timeValue);
    }

    public static String formatToMd(long timeValue) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(timeValue);
    }

    /**
     * 时间格式转成周几， yyyy-MM-dd HH:mm:ss 的格式
     *
     * @param timeValue
     * @return
     */
    public static String getWeekOfDate(String timeValue) {
        String dateString;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;

        try {
            date = sdf.parse(timeValue);
            // The String overload only parses; the weekday lookup is done by the Date overload.
            dateString = getWeekOfDate(date);
        } catch (ParseException e) {
            // Unparseable input yields an empty string rather than a weekday.
            dateString = "";
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 日期转换周
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"周天", "周一", "周二", "周三", "周四",
                "周五", "周六"};
        String[] weekDaysCode = {"0", "1", "2", "3", "4", "5", "6"};
        Calendar calendar = Calendar.getInstance(); // 获得一个日历的实例
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index 0..6
        // into weekDaysName; a Wednesday gives 4 - 1 = 3, which is "周三".
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[intWeek];
    }

    /**
     * 跟当前时间对比
     *
     * @param timeValue
     * @return
     */
    public static long compareCurrentTime(String timeValue) {
        long different;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;

        try {
            date = sdf.parse(timeValue);
            Date svDate = new Date();
            // Positive when timeValue lies in the future and negative when it lies in the past, in
            // milliseconds; for example a time one minute ahead gives about 60000.
            different = date.getTime() - svDate.getTime();
        } catch (ParseException e) {
            // A parse failure returns -1, the same value a time one millisecond in the past would
            // give.
            different = -1;
            e.printStackTrace();
        }
        return different;
    }

}
