// Stand-in for the maker's photo picker entry (the gallery and the cropper are not rebuilt): picks
// through the photo picker stand-in (PhotoPickerActivity); a "crop" is the one picture picked.
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerManger {
    public static final String EXTRA_RESULT = "SELECTED_PHOTOS_V2";

    public static void startPick(Activity activity, int requestCode) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, new PickerConfig.Builder().setMaxCount(1).build());
    }

    public static void startCrop(Activity activity, int requestCode) {
        startPick(activity, requestCode);
    }

    public static List<String> getPhotoPathsFromActivityResult(Intent data) {
        PhotoPickerResult result = data == null ? null : (PhotoPickerResult) data.getParcelableExtra(EXTRA_RESULT);
        return result == null || result.getPathList() == null ? new ArrayList<String>() : result.getPathList();
    }

    public static ICropResult getCropResultFromActivityResult(final Intent data) {
        final List<String> paths = getPhotoPathsFromActivityResult(data);
        return new ICropResult() {
            @Override
            public String getCropPath() {
                return paths.isEmpty() ? null : paths.get(0);
            }
        };
    }

    public static void startPhotoPicker(Activity activity, int requestCode, PickerConfig config) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, config);
    }

    public static com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult getPickerResultFromActivityResult(Intent data) {
        if (data == null || data.getParcelableExtra(EXTRA_RESULT) == null) {
            return null;
        }
        ArrayList<com.nd.android.sdp.common.photopicker.entity.IPickerData> list = new ArrayList<>();
        for (final String path : getPhotoPathsFromActivityResult(data)) {
            list.add(new com.nd.android.sdp.common.photopicker.entity.IPickerData() {
                @Override
                public String getPath() {
                    return path;
                }
            });
        }
        return new com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult(list);
    }
}
