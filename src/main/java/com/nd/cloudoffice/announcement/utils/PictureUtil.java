/*
 * Three independent picture helpers. imgCompress downsamples a file and writes it as JPEG under
 * SysContext.imgPath. returnBitMap downloads and decodes an image over HTTP. saveImageToGallery
 * writes a bitmap to that folder and asks the media scanner to index it. Failures show up as an
 * early return, null or false.
 */
package com.nd.cloudoffice.announcement.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture helpers: compress a picture for upload, fetch one by URL, save one to the gallery.
 */
public class PictureUtil {

    /**
     * Longest side, in pixels, that imgCompress lets the decoded picture keep.
     */
    private static final int MAX_SIDE = 1280;

    /** Writes a scaled-down JPEG of srcPath to SysContext.imgPath/fileName. */
    public static void imgCompress(String fileName, String srcPath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size, allocating no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, o);
        int sample = 1;
        // Doubles the sample size until the longest side divided by it is at most MAX_SIDE. A
        // 4000x3000 picture gives 4 and decodes to about 1000x750. An unreadable file leaves the
        // size at -1, so the loop ends at 1 and the second decode returns null.
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, o);
        if (bitmap == null) {
            return;
        }
        File dir = new File(SysContext.imgPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // Quality 80 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The picture at url, null when it can't be had. */
    public static Bitmap returnBitMap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                // decodeStream gives null for data that is not a picture. The catch also turns any
                // connection or read error into null.
                return BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves bitmap as a JPEG under SysContext.imgPath and tells the gallery; false when it fails. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(SysContext.imgPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // The broadcast lets the gallery pick up the new file. It is sent only after a successful
        // write.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
