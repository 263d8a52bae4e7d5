package com.nd.sdp.android.ele.role.utils;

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
}
