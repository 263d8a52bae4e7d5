/*
 * Supplies a plain ImageView as the banner view, leaving both displayImage variants to subclasses.
 */
package com.nd.hy.android.elearning.eleassist.component.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * 不强制要求继承此类，实现{@link ImageLoaderInterface}即可
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

}
