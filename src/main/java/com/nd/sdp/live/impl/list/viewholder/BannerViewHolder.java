/*
 * Shows a paged banner whose caption follows the selected page, and advances the pages on a timer.
 * An RxJava interval ticks every AUTO_SCROLL_INTERVAL seconds and moves to the next page, wrapping
 * to the first. The single subscription field is shared by all timer control: it is restarted when
 * the item view attaches and when paging settles to idle, and cancelled on detach and while the
 * pager is dragged or settling. bindData swaps in a new adapter built from the given list and sets
 * the caption for the current page.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.impl.list.adapter.BannerAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Banner viewHolder
 */

public class BannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Seconds between automatic advances, and also the delay before the first one, since interval
     * waits one full period before its first tick.
     */
    public static final int AUTO_SCROLL_INTERVAL = 3;

    private ViewPager mVpBanner;
    private BannerAdapter mBannerAdapter;
    private TextView mTvBannerSummary;
    /**
     * Held so that each restart can cancel the previous timer, and so that detach and touch
     * handling can stop it.
     */
    @Nullable
    private Subscription mAutoScrollSubscription;

    public BannerViewHolder(View itemView) {
        super(itemView);

        mTvBannerSummary = (TextView) itemView.findViewById(R.id.tvBannerSummary);
        mVpBanner = (ViewPager) itemView.findViewById(R.id.vpBanner);

        // Both listeners and the first timer are set up here, before any data is bound. The
        // listeners live as long as the holder does; the timer runs while the item view is attached.
        initAutoScroll();
        resetAutoScroll();
        initBannerContentChange();
    }

    /**
     * Creates a new adapter on every call. With an empty list the caption keeps whatever text it
     * had before; with, say, three items and the pager on page 0, the caption becomes the name of
     * item 0.
     */
    public void bindData(List<BannerEntity> bannerBroadcasts) {
        mBannerAdapter = new BannerAdapter(itemView.getContext(), bannerBroadcasts);
        mVpBanner.setAdapter(mBannerAdapter);
        if (mBannerAdapter.getCount() > 0) {
            mTvBannerSummary.setText(mBannerAdapter.getItemData(mVpBanner.getCurrentItem()).getName());
        }
    }

    private void initBannerContentChange() {
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for both user swipes and timer advances, so the caption always tracks the
                // page actually shown.
                BannerEntity bannerEntity = mBannerAdapter.getItemData(position);
                mTvBannerSummary.setText(bannerEntity.getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initAutoScroll() {
        // Restarting on attach resumes scrolling when a recycled holder comes back on screen;
        // cancelling on detach stops an off-screen holder from paging.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                resetAutoScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mAutoScrollSubscription != null) {
                    mAutoScrollSubscription.unsubscribe();
                }
            }
        });
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle means the page has settled; dragging or settling cancels the timer, so it
                // cannot move the page mid-swipe, and a fresh full interval starts once the pager
                // is idle again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //开始自动滚动
                    resetAutoScroll();
                    //用户在触摸
                } else {
                    if (mAutoScrollSubscription != null) {
                        mAutoScrollSubscription.unsubscribe();
                    }
                }
            }
        });
    }

    /**
     * 重启定时滚动
     */
    private void resetAutoScroll() {
        // Without cancelling first, the old and new timers would both keep advancing pages.
        if (mAutoScrollSubscription != null) {
            mAutoScrollSubscription.unsubscribe();
        }

        mAutoScrollSubscription = Observable.interval(AUTO_SCROLL_INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks before data is bound or with an empty list do nothing, which also
                        // keeps the modulo below from dividing by zero.
                        if (mBannerAdapter == null || mBannerAdapter.getCount() == 0) {
                            return;
                        }
                        // With 4 pages and page 3 current, (3 + 1) % 4 = 0, so the banner wraps
                        // back to the first page.
                        mVpBanner.setCurrentItem((mVpBanner.getCurrentItem() + 1) % mBannerAdapter.getCount());
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed; the timer then stays stopped until the next reset.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
