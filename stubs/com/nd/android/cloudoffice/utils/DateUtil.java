// Stand-in for the maker's cloud-office utils (com.nd.android.cloudoffice.utils.DateUtil): date
// formatting, written from its callers.
package com.nd.android.cloudoffice.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_HM = "HH:mm";

    public static String date2Str(Date date) {
        return date2Str(date, FORMAT_YMDHMS);
    }

    public static String date2Str(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getCurDateStr(String format) {
        return date2Str(new Date(), format);
    }

    private static Date parse(String s, String format) {
        try {
            return s == null || s.length() == 0 ? null : new SimpleDateFormat(format, Locale.getDefault()).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Today: the time; this year: month-day and time; else the full date. */
    public static String getFormatCommDateString(String s, String format) {
        Date d = parse(s, format);
        if (d == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR)) {
            return date2Str(d, "yyyy-MM-dd HH:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
            return date2Str(d, FORMAT_HM);
        }
        return date2Str(d, "MM-dd HH:mm");
    }

    /** As getFormatCommDateString, with 昨天 for yesterday. */
    public static String getFormatDateTimeString(Context context, String s, String format) {
        Date d = parse(s, format);
        if (d == null) {
            return "";
        }
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_YEAR, -1);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        if (y.get(Calendar.YEAR) == c.get(Calendar.YEAR) && y.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + date2Str(d, FORMAT_HM);
        }
        return getFormatCommDateString(s, format);
    }
}
