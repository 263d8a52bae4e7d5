/*
 * Supplies the overlay drawn over a PhotoViewPagerFragment, made of a page counter and a save
 * button. getView must run first, because it stores the context and pager, inflates the layout and
 * registers this object as the pager's page listener. After that, onPageSelected refreshes the
 * counter and onClick saves the current image. The total page count is read once from the bundle
 * and reused for every later label.
 */
package com.nd.cloudoffice.announcement.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.announcement.utils.PictureUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ViewFullSizePictureView implements IExternalView, ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context mContext;
    private PhotoViewPagerFragment mPhotoViewPager;
    private View mView;
    private TextView mTvCount;

    private int mPageCount;
    private int mInitIndex;

    public ViewFullSizePictureView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public View getView(Context context, PhotoViewPagerFragment photoViewPager, Bundle data) {
        mContext = context;
        mPhotoViewPager = photoViewPager;
        mView = LayoutInflater.from(context).inflate(R.layout.item_announce_view_full_size_picture,null);
        mTvCount = (TextView) mView.findViewById(R.id.tv_count);
        // Registering here is what makes onPageSelected fire as the user swipes.
        photoViewPager.addOnPageChangeListener(this);

        // With no bundle, both counts stay 0, so the label reads "1/0". A bundle without initIndex
        // falls back to 0, which shows as "1/N".
        if (data != null) {
            mPageCount = data.getInt("pageCount", 0);
            mInitIndex = data.getInt("initIndex", 0);
        }

        // Indices are zero-based but shown one-based, so initIndex 2 with pageCount 5 shows "3/5".
        mTvCount.setText(String.format("%d/%d", (mInitIndex + 1), mPageCount));

        mView.findViewById(R.id.tv_save).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The total stays fixed from getView; only the current position changes.
        mTvCount.setText(String.format("%d/%d",(position+1),mPageCount));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // The save runs only when noInternet returns false, and the image is fetched by URL
            // from the pager's current item rather than taken from the displayed view.
            if (!AnnounceUtils.noInternet(mContext, null))
                PictureUtil.saveImageToGallery(mContext, PictureUtil.returnBitMap(mPhotoViewPager.getCurrentInfo().getUrl()));
        }
    }
}
