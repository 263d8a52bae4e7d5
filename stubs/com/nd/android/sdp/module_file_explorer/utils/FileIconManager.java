// Stand-in for the maker's file explorer: the icon of a file by its type (the framework's icons).
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.ImageView;

import java.util.Locale;

public enum FileIconManager {
    INSTANCE;

    public void setFileIcon(Context context, String path, String ext, ImageView imageView) {
        String e = ext == null ? "" : ext.toLowerCase(Locale.US);
        int icon;
        if (e.matches("jpg|jpeg|png|gif|bmp|webp")) {
            icon = android.R.drawable.ic_menu_gallery;
        } else if (e.matches("amr|mp3|wav|aac|m4a|ogg")) {
            icon = android.R.drawable.ic_lock_silent_mode_off;
        } else if (e.matches("mp4|3gp|avi|mkv|mov")) {
            icon = android.R.drawable.ic_media_play;
        } else {
            icon = android.R.drawable.ic_menu_agenda;
        }
        imageView.setImageResource(icon);
    }
}
