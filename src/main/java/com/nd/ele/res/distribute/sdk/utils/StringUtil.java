package com.nd.ele.res.distribute.sdk.utils;

/**
 * Blank checks and number parsing for the text the servers send.
 */
public class StringUtil {
    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /** The number with one decimal, without a trailing ".0": 12.34 gives "12.3", 10.0 gives "10". */
    public static String getFloatString(float value) {
        String s = String.format(java.util.Locale.ROOT, "%.1f", value);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
