/*
 * Derives a MIME type from the file's extension and launches a view intent through a FileProvider
 * uri, so that another app can read the file.
 */
package com.nd.cloudoffice.enterprise.file.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file with another app chosen by its MIME type.
 */
public class CallOtherOpeanFile {

    public static void openFile(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot and lowercases it so MimeTypeMap matches: "report.PDF"
        // gives "pdf", and a name with no dot gives an empty extension.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the type, the only feedback is a toast of the file name.
            Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
        }
    }
}
