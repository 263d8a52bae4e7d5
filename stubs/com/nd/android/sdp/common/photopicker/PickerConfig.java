// Stand-in for the maker's photo picker: what the picker offers (count, pre-chosen images, camera,
// videos) and its done button's text.
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

public class PickerConfig implements Serializable {
    int maxCount = 9;
    ArrayList<String> chooseImages = new ArrayList<>();
    boolean needOriginal;
    boolean selectImagesOriginal;
    boolean showCamera;
    boolean video;
    int doneTextRes;

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setChooseImages(ArrayList<String> images) {
            config.chooseImages = images == null ? new ArrayList<String>() : new ArrayList<>(images);
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            config.needOriginal = needOriginal;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean original) {
            config.selectImagesOriginal = original;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            config.doneTextRes = doneTextRes;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
