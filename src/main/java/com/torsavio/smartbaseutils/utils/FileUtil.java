/*
 * Small file helpers: a cache subfolder, plus whole-file text writing and reading in UTF-8.
 */
package com.torsavio.smartbaseutils.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    /** A folder under the app's cache dir, made when missing. */
    public static File initDiskCacheDir(Context ctx, String name) {
        File dir = new File(ctx.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void write2File(File file, String content) throws IOException {
        // Opening the stream truncates an existing file, so the content replaces it;
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String read2File(File file) throws IOException {
        // Files.readAllBytes loads the whole file into memory before it is decoded as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
