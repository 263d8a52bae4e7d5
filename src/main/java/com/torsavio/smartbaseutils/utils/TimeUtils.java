/*
 * Parses server time strings into Dates and milliseconds, and formats milliseconds for display.
 * stringToDate turns a trailing lowercase z in the pattern into Z. Whenever the pattern ends in Z,
 * it rewrites the time's zone through normalize so that SimpleDateFormat's RFC 822 zone parsing
 * accepts it. getAppFriendlyDate chains the ISO parse into getFriendlyDate.
 */
package com.torsavio.smartbaseutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server times (ISO 8601 with milliseconds and a +0800 style zone) and the list's friendly dates.
 */
public class TimeUtils {
    public static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static String normalize(String time) {
        // A zone written +08:00 or Z is read like +0800 and +0000.
        if (time == null) {
            return null;
        }
        if (time.endsWith("Z")) {
            // Only the final Z is replaced. A time with no zone passes through unchanged, and the
            // parser then throws ParseException for it.
            return time.substring(0, time.length() - 1) + "+0000";
        }
        // Example: a time ending in "+08:00" has ':' third from the end and '+' sixth from the
        // end, so the colon is cut out, leaving "+0800"; likewise "-05:30" becomes "-0530".
        if (time.length() > 6 && time.charAt(time.length() - 3) == ':'
                && (time.charAt(time.length() - 6) == '+' || time.charAt(time.length() - 6) == '-')) {
            return time.substring(0, time.length() - 3) + time.substring(time.length() - 2);
        }
        return time;
    }

    public static Date stringToDate(String time, String pattern) throws ParseException {
        if (time == null) {
            // A null time becomes a ParseException here instead of reaching the parser, so callers
            // deal with a single exception type.
            throw new ParseException("null", 0);
        }
        String p = pattern.endsWith("z") ? pattern.substring(0, pattern.length() - 1) + "Z" : pattern;
        // A new SimpleDateFormat is made on every call because instances are not thread-safe;
        // Locale.US keeps digits and names fixed whatever the device locale.
        return new SimpleDateFormat(p, Locale.US).parse(p.endsWith("Z") ? normalize(time) : time);
    }

    public static long getMillis(String time, String pattern) throws ParseException {
        return stringToDate(time, pattern).getTime();
    }

    /** "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String getFriendlyDate(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Both calendars use the default time zone, so the year test and the printed time follow
        // the device's zone.
        String p = now.get(Calendar.YEAR) == c.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(p, Locale.getDefault()).format(c.getTime());
    }

    public static String getAppFriendlyDate(String isoTime) throws ParseException {
        return getFriendlyDate(getMillis(isoTime, ISO));
    }

    /** "mm:ss", or "H:mm:ss" from one hour. */
    public static String millis2TimeString(long millis) {
        // Example: 3,725,000 ms is 3725 s, which gives h=1, m=2 and sec=5, so the result is
        // "1:02:05"; 65,000 ms gives "01:05". Sub-second remainders are dropped.
        long s = millis / 1000;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%02d:%02d", m, sec);
    }
}
