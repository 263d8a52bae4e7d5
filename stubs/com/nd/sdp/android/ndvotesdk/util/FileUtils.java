// Stand-in for the maker's vote SDK file helper.
package com.nd.sdp.android.ndvotesdk.util;

public final class FileUtils {
    private FileUtils() {
    }

    /** The extension of a path, without the dot, or "". */
    public static String getFileExtensionName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
