// Stand-in for the maker's push SDK kit (not rebuilt): builds the manager, attaches the session of a
// configuration (the camera preview opens in its container), and passes the listeners and push
// commands on.
package com.nd.sdp.livepush.common;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.livepush.common.capturer.VideoLiveResourceStream;
import com.nd.sdp.livepush.common.core.VideoLiveManager;
import com.nd.sdp.livepush.common.core.VideoLivePushConfiguration;
import com.nd.sdp.livepush.common.core.event.OnDeviceInfoListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.event.OnVideoLiveNetworkListener;

public abstract class VideoLivePushKit<M extends VideoLiveManager, C extends VideoLivePushConfiguration> {
    private M manager;

    public abstract M buildVideoLiveManager();

    public abstract void configResourceLive(VideoLiveResourceStream liveResourceStream);

    public abstract void startPush();

    public abstract void stopPush();

    public abstract void pausePush();

    public abstract void resumePush();

    public abstract void startPreview(ViewGroup viewGroup);

    public abstract void stopPreview();

    public abstract void destroyKit();

    public abstract String sdkVersion();

    public M getVideoLiveManager() {
        return manager;
    }

    @SuppressWarnings("unchecked")
    public void initKit(Context context) {
        manager = buildVideoLiveManager();
        manager.preInit(context, null);
    }

    @SuppressWarnings("unchecked")
    public void attachSession(C configuration) {
        manager.buildSession(configuration);
        startPreview(configuration.getContainer());
    }

    @SuppressWarnings("unchecked")
    public void updateSessionConfig(C configuration) {
        manager.updateSessionConfig(configuration);
    }

    public void switchCamera() {
        manager.switchCamera();
    }

    public void addPushInfoListener(OnLivePushInfoListener l) {
        manager.addInfoListener(l);
    }

    public void addPushErrorListener(OnLivePushErrorListener l) {
        manager.addErrorListener(l);
    }

    public void addDeviceInfoListener(OnDeviceInfoListener l) {
        manager.addDeviceListener(l);
    }

    public void addNetworkListener(OnVideoLiveNetworkListener l) {
        manager.addNetworkListener(l);
    }
}
