// Stand-in for the push SDK's session configuration: where the preview shows, which camera, and
// where the stream goes.
package com.nd.sdp.livepush.common.core;

import android.view.ViewGroup;

import com.nd.sdp.livepush.common.capturer.emums.SmartLiveResolution;

public abstract class VideoLivePushConfiguration {
    public abstract String getName();

    public abstract ViewGroup getContainer();

    public abstract boolean isCameraFront();

    public abstract String getPushRtmp();

    public abstract SmartLiveResolution getOutputResolution();

    public abstract boolean isValid();
}
