// Stand-in for the maker's cloud-office library: shows an image from a url (http or file://) in a
// view with Universal Image Loader, set up on first use.
package com.nd.cloudoffice.library.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtil {
    static synchronized ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            Context c = context != null ? context : AppFactory.instance().getApplicationContext();
            loader.init(ImageLoaderConfiguration.createDefault(c.getApplicationContext()));
        }
        return loader;
    }

    public static void displayImage(boolean cache, String url, ImageView view) {
        displayImage(cache, url, 0, 0, view);
    }

    /** loadingRes shows while loading, failRes when the url is empty or fails; 0 is none. */
    public static void displayImage(boolean cache, String url, int loadingRes, int failRes, ImageView view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .build();
        loader(view.getContext()).displayImage(url, view, options);
    }
}
