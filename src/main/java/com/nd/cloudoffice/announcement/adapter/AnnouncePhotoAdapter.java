/*
 * Shows an announcement's image attachments as square thumbnails, each a third of the screen width
 * less a 20dp margin. Tapping a thumbnail opens a full-screen gallery of all attachments at that
 * index. An extra overlay on the gallery adds back, save and a page counter. Save checks for a
 * network connection, then downloads the bitmap and stores it in the gallery on the io scheduler,
 * and shows the result as a toast on the main thread. Each save's subscription is collected in a
 * CompositeSubscription, which onUnsubscribe cancels and drops so that the next save creates a new
 * one.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.announcement.utils.PictureUtil;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.library.util.ImageLoaderUtil;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AnnouncePhotoAdapter extends BaseAdapter {
    public List<Attachment> mData = new ArrayList<>();

    private Context mContext;
    private int screenWidth;
    private CompositeSubscription mCompositeSubscription;

    /**
     * The data must be non-null, since getCount calls size() on it without a check.
     */
    public AnnouncePhotoAdapter(Context context, List<Attachment> data, int screenWidth) {
        this.mContext = context;
        mData = data;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.announce_photo_item, null);
            viewHolder = new ViewHolder();
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.displayImage(true, mData.get(position).getUrl(), viewHolder.photo);
        // Example: on a 1080px screen, with 20dp worth 60px, each side is (1080 - 60) / 3 = 340px.
        int simpleWidth = (screenWidth - Utils.dip2px(mContext, 20)) / 3;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(simpleWidth, simpleWidth);
        viewHolder.photo.setLayoutParams(param);
        // A final copy, so the listener below can capture the holder.
        final ViewHolder holder = viewHolder;
        viewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound as the gallery's starting
                // page.
                showGallery(position, holder.photo);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView photo;
    }

    private void showGallery(int currentPosition, View view) {
        final List<GalleryData> picInfoList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // The same attachment URL is passed as both arguments.
            GalleryImage galleryImage = GalleryImage.newImage(Uri.parse(mData.get(i).getUrl()), Uri.parse(mData.get(i).getUrl()));
            picInfoList.add(galleryImage);
        }
        final GalleryPager galleryPager = Gallery.with((Activity) mContext).data(picInfoList).position(currentPosition).tracker(view).immersive(true).start();
        galleryPager.addExtView(R.layout.item_announce_view_full_size_picture);
        View extView = galleryPager.getExtViewContainer();
        // With no overlay container, the back, save and counter actions are not wired.
        if (extView != null) {
            extView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    galleryPager.exit();
                }
            });

            extView.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the pager's current page rather than the tapped position, so save
                    // follows swipes; the size check keeps the index within the list.
                    if (Helper.isNotEmpty(mData) && mData.size() > galleryPager.getCurrentItem()) {
                        String url = mData.get(galleryPager.getCurrentItem()).getUrl();
                        if (Helper.isNotEmpty(url)) {
                            // Saving runs only when AnnounceUtils.noInternet returns false.
                            if (!AnnounceUtils.noInternet(mContext, null)) {
                                saveImage(url);
                            }
                        }
                    }
                }
            });
            final TextView tvCount = (TextView) extView.findViewById(R.id.tv_count);
            // The counter is 1-based, e.g. the third of five images shows "3/5".
            tvCount.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mData.size()));

            // setOnPageChangeListener replaces any single listener already set on the pager.
            galleryPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    tvCount.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mData.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void saveImage(final String url) {
        Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.displayToastShort(mContext, e.getMessage());
            }

            @Override
            public void onNext(Boolean result) {
                // The toast reports either the success string or the failure string, depending on
                // what saveImageToGallery returned.
                ToastHelper.displayToastShort(mContext, result ? mContext.getString(R.string.announce_save_success_tip) : mContext.getString(R.string.announce_oper_fail_tip));
            }
        };
        // Download and save run on the io thread, and the toast is shown on the main thread. An
        // exception is printed and passed to onError, which shows its message in a toast.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    Bitmap bitmap = PictureUtil.returnBitMap(url);
                    boolean result = PictureUtil.saveImageToGallery(mContext, bitmap);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
        toSubscribe(observable, subscriber);
    }

    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Created lazily, because onUnsubscribe sets this field to null.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s));
    }

    /**
     * A CompositeSubscription that has been unsubscribed cancels anything added to it later, so
     * the field is set to null for toSubscribe to build a new one; an empty composite is kept as
     * it is.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
