// Stand-in for the maker's common library class com.erp.service.app.NDApp (application context, thread pool,
// signed-in uid/sid, sign-in header): the project's own nd.erp.android.app.NDApp does the work.
package com.erp.service.app;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NDApp extends nd.erp.android.app.NDApp {
    public static long uid;
    public static String sid;
    private static DisplayImageOptions imgLoaderOptions;

    public static DisplayImageOptions getImgLoaderOptions() {
        if (imgLoaderOptions == null) {
            imgLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return imgLoaderOptions;
    }
}
