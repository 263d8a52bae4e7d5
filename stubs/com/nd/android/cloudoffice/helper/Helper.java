// Stand-in for the maker's cloud-office helper library (com.nd.android.cloudoffice.helper.Helper):
// emptiness checks and date/string conversion, written from its callers.
package com.nd.android.cloudoffice.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class Helper {

    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isNotEmpty(Object o) {
        if (o instanceof String) {
            return isNotEmpty((String) o);
        }
        if (o instanceof Collection) {
            return isNotEmpty((Collection<?>) o);
        }
        return o != null;
    }

    public static boolean isEmpty(String s) {
        return !isNotEmpty(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return !isNotEmpty(c);
    }

    public static String date2String(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static Date string2Date(String s, String format) {
        if (s == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
