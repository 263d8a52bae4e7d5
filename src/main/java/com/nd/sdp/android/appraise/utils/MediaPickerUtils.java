/*
 * Launches the camera or the media picker from an Activity and remembers the last camera capture
 * so its file path can be read once the result comes back. Callers match results by the two
 * request codes. They must use the same instance for takePhoto and getCurrentTakePhotoUrl, because
 * the capture manager lives in a field.
 */
package com.nd.sdp.android.appraise.utils;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager;
import com.nd.app.factory.fjsygzxx.R;

import java.util.ArrayList;

public class MediaPickerUtils {
    /**
     * Request codes passed to startActivityForResult; onActivityResult must compare against these
     * values.
     */
    public final static int REQUESTCODE_TAKE_PHOTO = 9001;
    public final static int REQUESTCODE_SELECT_MEDIA = 9003;
    private ImageCaptureManager mImageCaptureManager;

    public MediaPickerUtils() {
    }

    public String getCurrentTakePhotoUrl() {
        // Empty string before any takePhoto call on this instance; otherwise the path from the
        // most recent capture manager.
        return mImageCaptureManager != null ? mImageCaptureManager.getCurrentPhotoPath() : "";
    }

    /**
     * 拍照
     *
     * @param context context
     */
    public void takePhoto(Activity context) {
        //拍照
        mImageCaptureManager = new ImageCaptureManager(context);
        // A new capture manager replaces the previous one, so only the latest photo's path stays
        // readable; if building the intent fails, the exception is printed and no camera opens.
        try {
            Intent intent = mImageCaptureManager.dispatchTakePictureIntent();
            context.startActivityForResult(intent, REQUESTCODE_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context        activity
     * @param can_select_num 可选数量
     * @param images         已经选择的图片数据
     * @param has_vedio      是否含有视频
     */
    public void selectMedia(Activity context, int can_select_num, ArrayList<String> images, boolean has_vedio) {
        // Limits the selection to can_select_num, preselects images, keeps originals, shows a
        // camera entry, and includes videos only when has_vedio is true.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(can_select_num)
                .setChooseImages(images)
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(true)
                .setVideo(has_vedio)
                .setDoneTextRes(R.string.apc_confirm)
                .build();
        PhotoPickerActivity.startWithConfig(context, REQUESTCODE_SELECT_MEDIA, config);
    }
}
