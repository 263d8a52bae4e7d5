// Stand-in for the push SDK's session: one stream, captured by its assembler.
package com.nd.sdp.livepush.common.core;

public abstract class VideoLiveSession<C extends VideoLivePushConfiguration> {
    public abstract VideoLiveCaptureAssembler getInnerCaptureAssembler();

    public abstract C getConfiguration();

    public abstract void updateConfiguration(C configuration);
}
