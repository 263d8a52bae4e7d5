// Stand-in for the maker's photo picker: what the picker may pick.
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

public class PickerConfig implements Serializable {
    private boolean video;
    private int maxCount = 9;
    private boolean needOriginal;
    private boolean selectImagesOriginal;
    private ArrayList<String> chooseImages;
    private boolean showCamera;
    private int doneTextRes;

    public int getMaxCount() {
        return maxCount;
    }


    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            config.needOriginal = needOriginal;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
            config.selectImagesOriginal = selectImagesOriginal;
            return this;
        }

        public Builder setChooseImages(ArrayList<String> chooseImages) {
            config.chooseImages = chooseImages;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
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
