/*
 * Holds the push session's settings. They are set through Builder, which writes the fields of one
 * instance directly, or through the few setters on the object. isValid decides whether the
 * settings are enough to push.
 */
package com.nd.livepush.core.config;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.sdp.livepush.common.capturer.emums.SmartLiveResolution;
import com.nd.sdp.livepush.common.core.VideoLivePushConfiguration;

/**
 * The push session's settings: name, preview container, camera, push url, rotation, frame rate,
 * bit rates (initial, max, min, best, kbps) and output resolution.
 */
public class VideoLivePushConfigurationImp extends VideoLivePushConfiguration {
    private String name;
    /**
     * Required: isValid is false without it.
     */
    private ViewGroup container;
    private boolean cameraFront;
    /**
     * Required: isValid is false when it is null or empty.
     */
    private String pushRtmp;
    private boolean displayRotation;
    /**
     * Stays 0 unless the builder sets it.
     */
    private int frameRate;
    private int initBitrate;
    private int maxBitrate;
    private int minBitrate;
    private int bestBitrate;
    /**
     * Defaults to 540p when nothing is set.
     */
    private SmartLiveResolution outputResolution = SmartLiveResolution.RESOLUTION_540P;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public boolean isCameraFront() {
        return cameraFront;
    }

    /**
     * Does the same as Builder.setCameraFace, but on an already built object.
     */
    public void setCameraFacing(boolean front) {
        this.cameraFront = front;
    }

    @Override
    public String getPushRtmp() {
        return pushRtmp;
    }

    public void setPushRtmp(String pushRtmp) {
        this.pushRtmp = pushRtmp;
    }

    @Override
    public SmartLiveResolution getOutputResolution() {
        return outputResolution;
    }

    public void setOutputResolution(SmartLiveResolution outputResolution) {
        // Passing null keeps the current resolution.
        if (outputResolution != null) {
            this.outputResolution = outputResolution;
        }
    }

    public int getFrameRate() {
        return frameRate;
    }

    public boolean isDisplayRotation() {
        return displayRotation;
    }

    /** Valid once it has a preview container and a push url. */
    @Override
    public boolean isValid() {
        // For example, a set container with an empty url is not valid.
        return container != null && !TextUtils.isEmpty(pushRtmp);
    }

    public static class Builder {
        /**
         * build returns this same instance rather than a copy. Builder calls made after build
         * still change the returned object.
         */
        private final VideoLivePushConfigurationImp c = new VideoLivePushConfigurationImp();

        public Builder setCameraFace(boolean front) {
            c.cameraFront = front;
            return this;
        }

        public Builder name(String name) {
            c.name = name;
            return this;
        }

        public Builder container(ViewGroup container) {
            c.container = container;
            return this;
        }

        public Builder setPushRtmp(String url) {
            c.pushRtmp = url;
            return this;
        }

        public Builder setDisplayRotation(boolean rotation) {
            c.displayRotation = rotation;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            c.frameRate = frameRate;
            return this;
        }

        /**
         * The values are stored in the order init, max, min, best, and are not checked against
         * each other.
         */
        public Builder setBitrate(int init, int max, int min, int best) {
            c.initBitrate = init;
            c.maxBitrate = max;
            c.minBitrate = min;
            c.bestBitrate = best;
            return this;
        }

        public VideoLivePushConfigurationImp build() {
            return c;
        }
    }
}
