/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone. String
 * inputs are parsed with "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" and then reformatted; the Date and
 * String overloads delegate to the numeric ones. Parse failures yield "" or -1 instead of an
 * exception, and each call creates its own formatter, so no formatter is shared between threads.
 */
package com.nd.ele.res.distribute.sdk.utils;

import android.annotation.SuppressLint;

import com.nd.hy.android.commons.util.Ln;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>Description: 时间转换处理类</p>
 */
@SuppressLint("SimpleDateFormat")
public class TimeFormat {

    /**
     * description: 格式化成年月日时分的时间格式
     */
    public static String formatToYmdhm(Date date) {
        String temp = "";
        try {
            // getTime() returns a primitive long, so the long overload is chosen; a null date
            // throws inside the try and yields "".
            temp = formatToYmdhm(date.getTime());
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return temp;
    }

    /***
     * 获取上一个月的指定日期的Calendar
     *
     * @param c
     */
    public static Calendar getDateOfLastMonth(Calendar c) {
        Calendar lastDate = (Calendar) c.clone();
        // Cloning leaves the caller's Calendar unchanged; Calendar clamps the day, so a
        // day-of-month beyond the previous month's length becomes that month's last day.
        lastDate.add(Calendar.MONTH, -1);

        return lastDate;
    }

    /***
     * 获取上一个月当前时刻的时间戳
     */
    public static long getTimeOfLastMonth() {
        final Date date = new Date();
        final Calendar cal_1 = Calendar.getInstance();
        cal_1.setTime(date);
        // Epoch milliseconds of this same moment one calendar month earlier.
        return TimeFormat.getDateOfLastMonth(cal_1).getTime().getTime();
    }

    /**
     * description: 格式化成年月日
     */
    public static String formatToYmd(Long msgTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The boxed milliseconds are formatted as a Number; a null msgTime makes format throw
        // IllegalArgumentException.
        return format.format(msgTime);
    }

    /**
     * description: 格式化成年月日时分
     */
    public static String formatToYmdhm(Long msgTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(msgTime);
    }

    /**
     * description: 格式化成月日时分
     */
    public static String formatTomdhm(Long msgTime) {

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(msgTime);
    }

    /**
     * description: 格式化成月日时分
     */
    public static String formatTomdhm(String time) {

        String result="";
        SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Input lacking the time part fails to parse and returns ""; extra text after the
            // seconds is ignored by parse.
            Date date=dataFormat.parse(time);
            result=TimeFormat.formatTomdhm(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  result;
    }

    /**
     * description: 格式化成年月日
     */
    public static String formatToYmd(Date date) {
        String temp = "";
        try {
            temp = formatToYmd(date.getTime());
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return temp;
    }

    /**
     * description: 格式化成月日
     */
    public static String formatToMd(String time) {
        String result="";
        SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date=dataFormat.parse(time);
            // Only the date part is parsed, so the result is that day's midnight passed to the
            // long overload.
            result=TimeFormat.formatToMd(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * description: 格式化成年月日时分
     */
    public static String formatToYmdhm(long time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(time);
    }

    /**
     * description: 格式化成月日
     */
    public static String formatToMd(long time) {

        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        // "MM-dd" keeps zero padding, so the ninth of a month in the third month prints as
        // "03-09".
        return format.format(time);
    }




    /*** 输入的时间格式 yyyy-MM-dd HH:mm:ss
     * 传入时间，返回星期分别为周天、周一、周二、周三、周四、周五、周六，解析失败返回空串
     */
    public static String getWeekOfDate(String dateTime) {
        String week="";
        SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date=dataFormat.parse(dateTime);
            week=getWeekOfDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }


    /***
     * 传入时间，返回星期分别为周天、周一、周二、周三、周四、周五、周六
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = { "周天", "周一", "周二", "周三", "周四", "周五","周六" };
        String[] weekDaysCode = { "0", "1", "2", "3", "4", "5", "6" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDaysName
        // from Sunday; Wednesday is 4, giving index 3, "周三".
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[intWeek];
    }

    /***
     * 传递的时间是固定格式 和当前时间比较，解析失败返回-1
     */
    public static  long compareCurrentTime(String time){
        long longTime =-1;
        SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date=dataFormat.parse(time);
            // Milliseconds until the given time: positive in the future, negative in the past; a
            // time exactly 1 ms in the past also gives -1.
            longTime =date.getTime()-new Date().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

    /**
     * Instances hold no state; all helpers are static.
     */
    public TimeFormat() {

    }
}
