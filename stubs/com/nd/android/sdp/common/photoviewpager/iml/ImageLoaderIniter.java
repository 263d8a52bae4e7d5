// Stand-in for the maker's photo viewer: sets up Universal Image Loader with its defaults once.
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public enum ImageLoaderIniter {
    INSTANCE;

    public void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(AppFactory.instance().getApplicationContext()));
        }
    }
}
