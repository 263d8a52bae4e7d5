// Stand-in for the maker's common library class com.erp.common.util.ImageHelper: reads a local picture scaled down.
package com.erp.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageHelper {
    /** The picture at path, decoded at 1/inSampleSize of its size; null when it can't be read. */
    public static Bitmap getLoacalBitmap(String path, int inSampleSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, o);
    }
}
