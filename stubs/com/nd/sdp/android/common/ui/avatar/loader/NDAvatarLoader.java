// Stand-in for the maker's avatar loader: the content service that holds users' avatars is not
// rebuilt, so every avatar shows the placeholder of the framework.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.widget.ImageView;

public final class NDAvatarLoader {
    private long mUid;
// Stand-in for the maker's avatar loader: shows the placeholder (the avatar service is not in this build).

import android.graphics.drawable.Drawable;

public class NDAvatarLoader {
    private Drawable mPlaceHolder;
    private String mUid;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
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

    public void into(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(android.R.drawable.sym_def_app_icon);
            imageView.setContentDescription(String.valueOf(mUid));
    public void into(ImageView view) {
        view.setTag(mUid);
        if (mPlaceHolder != null) {
            view.setImageDrawable(mPlaceHolder);
        }
    }
}
