// Stand-in for the maker's IM SDK string helper.
package nd.sdp.android.im.core.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** The number in s, or 0 when s is not one. */
    public static long getLong(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
