// Stand-in for the maker's vote SDK date helper.
package com.nd.sdp.android.ndvotesdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** The date in s by the pattern, or null. */
    public static Date parse(String s, String pattern) {
        if (s == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
