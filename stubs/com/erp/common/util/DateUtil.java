// Stand-in for the maker's common library class com.erp.common.util.DateUtil: date texts.
package com.erp.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static String fmt(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String dateToStr(Date date) {
        return fmt("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String getHhMm(Date date) {
        return fmt("HH:mm", date);
    }

    public static String getYyyyMmDd_Cn(Date date) {
        return fmt("yyyy-MM-dd", date);
    }
}
