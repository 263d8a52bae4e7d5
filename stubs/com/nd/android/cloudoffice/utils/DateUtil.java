// Stand-in for the maker's cloud-office date helper com.nd.android.cloudoffice.utils.DateUtil.
package com.nd.android.cloudoffice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_HM = "HH:mm";

    public static String date2Str(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getCurDateStr(String format) {
        return date2Str(new Date(), format);
    }
}
