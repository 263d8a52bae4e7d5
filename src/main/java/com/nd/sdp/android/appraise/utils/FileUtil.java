/*
 * Reads a small text file into a StringBuilder using the given charset, dropping line breaks.
 */
package com.nd.sdp.android.appraise.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * 获取小文件内容
     */
    public static StringBuilder readFile(String filePath, String charset) {
        File file = new File(filePath);
        StringBuilder fileContent = new StringBuilder("");
        if (file != null && file.isFile()) {
            BufferedReader reader = null;
            try {
                InputStreamReader is = new InputStreamReader(new FileInputStream(file), charset);
                reader = new BufferedReader(is);
                // readLine strips line terminators and nothing is appended in their place, so
                // lines "a" and "b" come back as "ab".
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    fileContent.append(line);
                }
            } catch (IOException e) {
                // An unknown charset or a read error is printed, and whatever was read so far is
                // returned, possibly empty, rather than null.
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            // Null is returned only when the path is missing or names a directory or other
            // non-regular file.
            return null;
        }
        return fileContent;
    }
}
