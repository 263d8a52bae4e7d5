// Stand-in for the maker's avatar loader: shows the placeholder (the avatar service is not in this build).
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class NDAvatarLoader {
    private Drawable mPlaceHolder;
    private String mUid;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader placeHolder(Drawable drawable) {
        mPlaceHolder = drawable;
        return this;
    }

    public NDAvatarLoader forceSize(int size) {
        return this;
    }

    public NDAvatarLoader uid(String uid) {
        mUid = uid;
        return this;
    }

    public void into(ImageView view) {
        view.setTag(mUid);
        if (mPlaceHolder != null) {
            view.setImageDrawable(mPlaceHolder);
        }
    }
}
