/*
 * Static path helper; getFileName returns the last path segment, or an empty string for null.
 */
package com.nd.sdp.android.appraise.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** 路径中的文件名 */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }
}
