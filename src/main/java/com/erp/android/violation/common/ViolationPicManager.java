/*
 * Copies the bundled assets cartoon_1.png through cartoon_12.png into a folder on external
 * storage, skipping files already present. checkAndSavePics asks isFileExit for each name and
 * calls saveSharePicToSDCard for the missing ones. isFileExit also creates the folder when it is
 * absent, which the copy needs before it can open its output file. The single instance is created
 * lazily on the first getInstance call.
 */
package com.erp.android.violation.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViolationPicManager {

    private final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Erp" + File.separator + "violation" + File.separator;

    private static ViolationPicManager instance;

    public static ViolationPicManager getInstance() {

        if (null == instance) {

            instance = new ViolationPicManager();
        }

        return instance;
    }

    public boolean saveSharePicToSDCard(Context context, String fileName) {

        InputStream inputStream = null;
        FileOutputStream fos = null;
        int len = -1;
        // Copies in 1 KB chunks; len holds the count from each read, which is -1 at end of stream.
        byte[] buffer = new byte[1024];
        try {

            inputStream = context.getAssets().open(fileName);
            fos = new FileOutputStream(BASE_PATH + fileName);
            while ((len = inputStream.read(buffer)) != -1) {

                fos.write(buffer, 0, len);
            }
            // The finally block still runs after this return and closes both streams.
            return true;
        } catch (IOException e) {

            e.printStackTrace();
            // A missing asset or an unwritable target path lands here and reports false.
            return false;
        } finally {

            if (null != inputStream) {
                try {

                    inputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

            if (null != fos) {
                try {

                    fos.flush();
                    fos.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    public void checkAndSavePics(Context context) {

        // i runs from 1 to 12, giving the names cartoon_1.png through cartoon_12.png.
        for (int i = 1; i < 13; i++) {

            if (!isFileExit("cartoon_" + i + ".png")) {

                saveSharePicToSDCard(context, "cartoon_" + i + ".png");
            }
        }
    }

    public boolean isFileExit(String fileName) {

        File file = new File(BASE_PATH);
        // A missing folder is created and false is returned, so the caller copies the file; the
        // result of mkdirs is not checked.
        if (!file.exists()) {

            file.mkdirs();
        } else {

            File file2 = new File(BASE_PATH + fileName);
            return file2.exists();
        }

        return false;
    }
}
