/*
 * A horizontal bar of cover images that ends in an add button. Clicking add opens the photo picker
 * for the hosting Activity. The Activity must hand the picker's result to onRcvImageResult. That
 * method uploads each picked file on an io thread and adds each returned entry on the main thread.
 * Every change to images rebuilds all child views through refresh, which puts the add button back
 * last.
 */
package com.nd.sdp.live.impl.base.uploadbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The form's cover images: an add button picks an image, which is uploaded to the content service;
 * each uploaded image shows as a thumbnail.
 */
public class ImageUploadBar extends LinearLayout implements View.OnClickListener {
    /**
     * The request code the picker result comes back with. onRcvImageResult does not check it, so
     * the Activity has to match it before forwarding.
     */
    public static final int REQUEST_CHOOSE_IMAGE_CODE = 8001;
    private final List<ImageEntity> images = new ArrayList<>();
    /**
     * While false, clicks are ignored, matching the hidden add button.
     */
    private boolean addEnable = true;
    private TextView btnAdd;

    public ImageUploadBar(Context context) {
        this(context, null);
    }

    public ImageUploadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        btnAdd = new TextView(context);
        btnAdd.setId(R.id.btn_add_image);
        btnAdd.setText(R.string.ndl_apply_add_image);
        btnAdd.setOnClickListener(this);
        addView(btnAdd);
    }

    public void setAddImageEnable(boolean enable) {
        addEnable = enable;
        btnAdd.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setData(List<ImageEntity> list) {
        images.clear();
        images.addAll(list);
        refresh();
    }

    public List<ImageEntity> getImageEntityArray() {
        // Returns a copy, so callers cannot change the bar's own list.
        return new ArrayList<>(images);
    }

    private void refresh() {
        // Removing all views also detaches btnAdd, so it is added back after the thumbnails; each
        // rebuild creates new ImageViews.
        removeAllViews();
        for (ImageEntity e : images) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.ndl_live_video_window_background);
            iv.setContentDescription(e.getDentryId());
            SmartLiveSDPManager.displayImage(iv, CsManager.getDownCsUrlByRangeDen(e.getDentryId()));
            // LayoutParams takes raw sizes, so 120 by 120 is in pixels.
            addView(iv, new LayoutParams(120, 120));
        }
        addView(btnAdd);
    }

    @Override
    public void onClick(View v) {
        // Starting the picker needs an Activity context; with any other context the click does
        // nothing.
        if (addEnable && getContext() instanceof Activity) {
            PhotoPickerManger.startPick((Activity) getContext(), REQUEST_CHOOSE_IMAGE_CODE);
        }
    }

    /** Uploads the picked image and shows it once the content service has it. */
    public void onRcvImageResult(int requestCode, int resultCode, Intent data) {
        final List<String> paths = PhotoPickerManger.getPhotoPathsFromActivityResult(data);
        // Only the Intent is read here; requestCode and resultCode are not looked at.
        if (paths.isEmpty()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<ImageEntity>() {
            @Override
            public void call(Subscriber<? super ImageEntity> subscriber) {
                try {
                    for (String path : paths) {
                        // Reads the whole file into memory and posts it as the request body, with
                        // the file name URL-encoded into the query.
                        byte[] bytes = Files.readAllBytes(new File(path).toPath());
                        Map<?, ?> resp = MarsBaseDao.request("POST", CsManager.host() + "/upload?path=/live&name="
                                + URLEncoder.encode(new File(path).getName(), "UTF-8"), bytes, MarsBaseDao.MAPPER.getTypeFactory().constructType(Map.class));
                        // String.valueOf turns an absent dentryId into the text "null" instead of
                        // failing.
                        subscriber.onNext(new ImageEntity(path, String.valueOf(resp.get("dentryId"))));
                    }
                    subscriber.onCompleted();
                } catch (java.io.IOException | DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ImageEntity>() {
                    @Override
                    public void call(ImageEntity imageEntity) {
                        // Each upload shows as soon as it finishes, so three picked images rebuild
                        // the bar three times.
                        images.add(imageEntity);
                        refresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RemindUtils.instance.showMessage(getContext(), R.string.ndl_apply_image_upload_fail);
                    }
                });
    }
}
