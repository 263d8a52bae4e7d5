// Stand-in for the push SDK's output resolutions.
package com.nd.sdp.livepush.common.capturer.emums;

public enum SmartLiveResolution {
    RESOLUTION_360P(640, 360), RESOLUTION_480P(854, 480), RESOLUTION_540P(960, 540), RESOLUTION_720P(1280, 720);

    private final int width;
    private final int height;

    SmartLiveResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
