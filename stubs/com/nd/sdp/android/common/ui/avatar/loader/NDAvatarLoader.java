// Stand-in for the maker's avatar loader: the content service that holds users' avatars is not
// rebuilt, so every avatar shows the given placeholder, else the framework's.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class NDAvatarLoader {
    private Drawable mPlaceHolder;
    private String mUid;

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
        if (imageView == null) {
            return;
        }
        imageView.setTag(mUid);
        imageView.setContentDescription(mUid);
        if (mPlaceHolder != null) {
            imageView.setImageDrawable(mPlaceHolder);
        } else {
            imageView.setImageResource(android.R.drawable.sym_def_app_icon);
        }
    }
}
