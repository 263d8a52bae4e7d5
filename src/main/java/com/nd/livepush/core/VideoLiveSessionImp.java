/*
 * Holds one push stream's id, its configuration and one capture assembler. The assembler is made
 * in the constructor and given this session. The configuration can be replaced at any time; the id
 * and the assembler cannot.
 */
package com.nd.livepush.core;

import android.content.Context;

import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.sdp.livepush.common.core.VideoLiveCaptureAssembler;
import com.nd.sdp.livepush.common.core.VideoLiveSession;

/**
 * One push stream: its configuration and the camera/encoder that captures it.
 */
public class VideoLiveSessionImp extends VideoLiveSession<VideoLivePushConfigurationImp> {
    private final String id;
    private VideoLivePushConfigurationImp configuration;
    private final VideoLiveCaptureAssembler assembler;

    private VideoLiveSessionImp(String id, VideoLivePushConfigurationImp configuration) {
        this.id = id;
        this.configuration = configuration;
        // The assembler receives this session before the constructor has finished.
        this.assembler = new VideoLiveCaptureAssembler(this);
    }

    public static VideoLiveSessionImp newInstance(Context context, String id, VideoLivePushConfigurationImp config) {
        // The context argument is not used.
        return new VideoLiveSessionImp(id, config);
    }

    public String getId() {
        return id;
    }

    @Override
    public VideoLiveCaptureAssembler getInnerCaptureAssembler() {
        return assembler;
    }

    @Override
    public VideoLivePushConfigurationImp getConfiguration() {
        return configuration;
    }

    @Override
    public void updateConfiguration(VideoLivePushConfigurationImp configuration) {
        // Later getConfiguration calls return the new object. The assembler instance stays the
        // same.
        this.configuration = configuration;
    }
}
