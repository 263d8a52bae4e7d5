/*
 * Lays a BannerViewPager over the whole FrameLayout and fills it through a PagerAdapter installed
 * by start(). The setters return this so calls can chain. The adapter reads the images list and
 * the loader field each time it builds a page, so both must be set before the pager first asks for
 * a page. The listener is read only when a tap happens.
 */
package com.nd.hy.android.elearning.eleassist.component.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of images: the image loader makes and fills one view per image, and a tap on an image
 * tells the listener its position.
 */
public class Banner extends FrameLayout {
    private final BannerViewPager pager;
    /**
     * Owned by the banner: setImages copies the elements in, so later changes to the caller's list
     * do not reach it.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        // Cleared first so a second call replaces the images instead of appending to them.
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its own view, which is why instantiateItem returns the
                // view and destroyItem casts the object back to a View.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh view is made for each page the pager builds. Pages it destroys are
                // removed from the container and rebuilt when scrolled back, calling displayImage
                // again.
                View v = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(position), v, position);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked at tap time, so a listener set after start() still works, and a
                        // null listener makes taps do nothing.
                        if (listener != null) {
                            // The position is the page index captured when the page was built; for
                            // example, a tap on the third image reports 2.
                            listener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
