// Stand-in for the maker's avatar loader: the content service that holds users' avatars is not
// rebuilt, so every avatar shows the placeholder given, or else the framework's.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class NDAvatarLoader {
    private String mUid;
    private Drawable mPlaceHolder;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
        mUid = String.valueOf(uid);
        return this;
    }

    public NDAvatarLoader uid(String uid) {
        mUid = uid;
        return this;
    }

    public NDAvatarLoader placeHolder(Drawable drawable) {
        mPlaceHolder = drawable;
        return this;
    }

    public NDAvatarLoader forceSize(int size) {
        return this;
    }

    public void into(ImageView imageView) {
        if (imageView != null) {
            if (mPlaceHolder != null) {
                imageView.setImageDrawable(mPlaceHolder);
            } else {
                imageView.setImageResource(android.R.drawable.sym_def_app_icon);
            }
            imageView.setContentDescription(mUid);
        }
    }
}
