/*
 * Adapts the generic push kit to the manager in VideoLiveManagerImp: the kit builds a
 * VideoLiveManagerImp, and each lifecycle call (push, pause, resume, preview, destroy) forwards to
 * the manager that getVideoLiveManager returns. Every forwarded call catches BaseError and only
 * prints its stack trace, so a caller of the kit gets no exception or return value when an
 * operation fails. Resource-stream configuration is accepted but ignored, and the version query
 * returns a fixed JSON string.
 */
package com.nd.livepush;

import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.livepush.core.VideoLiveManagerImp;
import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.common.VideoLivePushKit;
import com.nd.sdp.livepush.common.capturer.VideoLiveResourceStream;
import com.nd.sdp.livepush.common.execption.BaseError;

public class VideoLivePushKitImp extends VideoLivePushKit<VideoLiveManagerImp, VideoLivePushConfigurationImp> {
    public VideoLivePushKitImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public VideoLiveManagerImp buildVideoLiveManager() {
        // Returns a new manager instance on every call.
        return new VideoLiveManagerImp();
    }

    @Override
    public void configResourceLive(VideoLiveResourceStream liveResourceStream) {
    }

    @Override
    public void startPush() {
        try {
            // A BaseError from the manager ends here; the caller cannot tell that the push did not
            // start.
            this.getVideoLiveManager().startPush();
        } catch (BaseError baseError) {
            ThrowableExtension.printStackTrace(baseError);
        }

    }

    @Override
    public void stopPush() {
        try {
            this.getVideoLiveManager().stopPush();
        } catch (BaseError baseError) {
            ThrowableExtension.printStackTrace(baseError);
        }

    }

    @Override
    public void pausePush() {
        try {
            this.getVideoLiveManager().pausePush();
        } catch (BaseError baseError) {
            ThrowableExtension.printStackTrace(baseError);
        }

    }

    @Override
    public void resumePush() {
        try {
            this.getVideoLiveManager().resumePush();
        } catch (BaseError baseError) {
            ThrowableExtension.printStackTrace(baseError);
        }

    }

    @Override
    public void startPreview(ViewGroup viewGroup) {
        try {
            this.getVideoLiveManager().startPreview(viewGroup);
        } catch (BaseError baseError) {
            ThrowableExtension.printStackTrace(baseError);
        }

    }

    @Override
    public void stopPreview() {
        try {
            this.getVideoLiveManager().stopPreview();
        } catch (BaseError baseError) {
            ThrowableExtension.printStackTrace(baseError);
        }

    }

    @Override
    public void destroyKit() {
        try {
            // Delegates to the manager's destroy; failures are swallowed in the same way as the
            // other calls.
            this.getVideoLiveManager().destroy();
        } catch (BaseError baseError) {
            ThrowableExtension.printStackTrace(baseError);
        }

    }

    @Override
    public String sdkVersion() {
        // Fixed JSON object with a version field and a name field; nothing is computed at runtime.
        return "{\"version\":\"1.0.0\",\"name\":\"aliyun\"}";
    }
}
