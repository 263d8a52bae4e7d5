/*
 * Static parsers that cannot be instantiated and map absent or malformed text to 0 or false
 * instead of throwing.
 */
package com.nd.sdp.android.ndvote;

/**
 * 参数解析
 */
public final class GlobalHelper {
    private GlobalHelper() {
    }

    /** 整数值, 空或不是数字时为0 */
    public static int parseInteger(String s) {
        try {
            // Trimming lets " 42 " parse as 42. "4.2" or an overflowing value gives 0.
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "true"(不区分大小写)为true, 其他为false */
    public static boolean parseBoolean(String s) {
        return s != null && Boolean.parseBoolean(s.trim());
    }
}
