/*
 * Thin wrappers for showing avatars and pictures. Avatars and display options come from
 * ContentServiceAvatarManager, and pictures are drawn through the Universal Image Loader
 * singleton. Exceptions are caught and logged instead of thrown.
 */
package com.nd.sdp.android.todoui.common.utils;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import nd.sdp.android.todoui.R;

public final class TDLImageLoaderUtils {
    /**
     * 使用 ImageLoader
     *
     */

    public TDLImageLoaderUtils() {
    }

    /** 列表展示图片用的DisplayOptions */
    public static DisplayImageOptions getDefaultImageOptions(int img, boolean isPicture) {
        // isPicture is not read: the options always come from getDisplayOptions with false and the
        // given drawable id.
        return ContentServiceAvatarManager.getDisplayOptions(false, img);
    }

    public static void displayCircleAvatar(long uid, ImageView imageView) {
        ContentServiceAvatarManager.displayAvatar(uid, imageView);
    }

    public static void displayPictureFile(String uri, ImageView imageView, ImageLoadingListener listener) {
        try {
            // The default picture drawable is the only option passed in; any exception while
            // building options or displaying is printed and logged.
            DisplayImageOptions options = getDefaultImageOptions(R.drawable.tdl_todo_picture_default, true);

            displayImage(uri, imageView, options, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            // If the singleton has not been initialised, the library throws; that is logged and
            // swallowed like any other exception, so the view is left unchanged.
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        } catch (Exception e) {
            Log.e("TDLImageLoaderUtils", "displayeImage error : " + e.toString());
        }
    }
}
