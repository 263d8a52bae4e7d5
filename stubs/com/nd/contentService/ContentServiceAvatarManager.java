// Stand-in for the maker's content service avatar helper: avatars are not served, the
// placeholder shows; pictures load through Universal Image Loader.
package com.nd.contentService;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    public static DisplayImageOptions getDisplayOptions(boolean circle, int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageOnFail(placeholder)
                .showImageForEmptyUri(placeholder).cacheInMemory(true).build();
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        imageView.setImageResource(android.R.drawable.sym_def_app_icon);
    }
}
