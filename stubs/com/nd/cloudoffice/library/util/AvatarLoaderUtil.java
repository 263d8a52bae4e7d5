// Stand-in for the maker's cloud-office library: avatars of UC users. They come from the
// IM/content host's avatar service, which is not rebuilt: the view shows the given default face.
package com.nd.cloudoffice.library.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AvatarLoaderUtil {
    public static void displayAvatar(long uid, ImageView view, DisplayImageOptions options) {
        // no avatar service in this build: the view keeps its face
    }

    public static void displayAvatar(Drawable defaultFace, long uid, ImageView view, DisplayImageOptions options) {
        if (view != null && defaultFace != null) {
            view.setImageDrawable(defaultFace);
        }
    }
}
