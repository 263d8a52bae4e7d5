/*
 * A pager adapter that shows one image page per banner entity. Each time instantiateItem runs it
 * inflates a fresh page and loads the banner image with Universal Image Loader, caching it in
 * memory and on disk. One placeholder covers loading, an empty path and failure. The page view
 * itself is the key that instantiateItem returns, isViewFromObject compares and destroyItem
 * removes. The list is kept by reference, and getItemData maps a page position back to its banner.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    @NonNull
    private final LayoutInflater mInflater;
    @NonNull
    private final List<BannerEntity> bannerEntities;

    public BannerAdapter(Context context, @NonNull List<BannerEntity> bannerEntityList) {
        mInflater = LayoutInflater.from(context);
        // Kept by reference, not copied, so the page count follows the caller's list.
        bannerEntities = bannerEntityList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return bannerEntities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added explicitly below, because a PagerAdapter must add
        // its page to the container itself.
        View view = mInflater.inflate(R.layout.live_layout_page_list_banner, container, false);
        BannerEntity banner = bannerEntities.get(position);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
        // No loading listener is passed; the same background drawable stands in while loading, for
        // an empty path and on failure.
        ImageLoader.getInstance().displayImage(banner.getBannerPath(), ivBanner, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ndl_live_video_window_background)
                .showImageForEmptyUri(R.drawable.ndl_live_video_window_background)
                .showImageOnFail(R.drawable.ndl_live_video_window_background)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build(), null);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds only because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The position must lie in 0..getCount()-1, otherwise List.get throws.
     */
    public BannerEntity getItemData(int position) {
        return bannerEntities.get(position);
    }
}
