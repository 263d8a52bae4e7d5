// Stand-in for MuPDF's core (not served by Maven Central): opens a PDF file and counts its pages
// (the /Type /Page objects); no page is rendered.
package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private final int pages;

    public MuPDFCore(Context context, String path) throws Exception {
        byte[] data = Files.readAllBytes(new File(path).toPath());
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF: " + path);
        }
        Matcher m = Pattern.compile("/Type\\s*/Page(?![s\\w])").matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        pages = n;
    }

    public int countPages() {
        return pages;
    }

    public void onDestroy() {
        // nothing native is held: the file was read and closed when the core was made
    }
}
