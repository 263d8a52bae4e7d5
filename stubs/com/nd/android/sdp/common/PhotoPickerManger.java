// Stand-in for the maker's photo picker (no gallery or cropper is shown): the picked photos are the
// files the pick result names.
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.common.crop.entity.ICropResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerManger {
    public static final String ACTION_PICK = "com.nd.android.sdp.common.PICK_PHOTO";
    public static final String ACTION_CROP = "com.nd.android.sdp.common.CROP_PHOTO";
    public static final String EXTRA_PATHS = "photo_paths";
    public static final String EXTRA_CROP_PATH = "crop_path";

    public static void startPick(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PICK), requestCode);
    }

    public static void startCrop(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_CROP), requestCode);
    }

    public static List<String> getPhotoPathsFromActivityResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }

    public static ICropResult getCropResultFromActivityResult(final Intent data) {
        return new ICropResult() {
            @Override
            public String getCropPath() {
                return data == null ? null : data.getStringExtra(EXTRA_CROP_PATH);
            }
        };
    }
}
