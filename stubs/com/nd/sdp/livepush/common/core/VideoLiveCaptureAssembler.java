// Stand-in for the push SDK's camera and encoder (no camera is opened, nothing is encoded or sent):
// a device-like preview view that shows the camera used, the stream pushed to and its state, and
// tells the manager's listeners when pushing starts.
package com.nd.sdp.livepush.common.core;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class VideoLiveCaptureAssembler {
    public static final int INFO_PUSH_STARTED = 22;
    public static final int INFO_PUSH_FAILED = 20;
    private final VideoLiveSession<?> session;
    private VideoLiveManager<?, ?> manager;
    private TextView preview;
    private boolean previewing;
    private boolean pushing;
    private boolean paused;
    private boolean waterMark;
    private Boolean cameraFront;

    public VideoLiveCaptureAssembler(VideoLiveSession<?> session) {
        this.session = session;
    }

    void setManager(VideoLiveManager<?, ?> manager) {
        this.manager = manager;
    }

    public void init(Context context) {
        if (cameraFront == null) {
            cameraFront = session.getConfiguration().isCameraFront();
        }
        ViewGroup container = session.getConfiguration().getContainer();
        if (preview == null && container != null) {
            preview = new TextView(container.getContext());
            preview.setBackgroundColor(Color.DKGRAY);
            preview.setTextColor(Color.WHITE);
            container.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show();
    }

    public void startPreview() {
        previewing = true;
        show();
    }

    public void stopPreview() {
        previewing = false;
        show();
    }

    public void startPush(Context context) {
        String url = session.getConfiguration().getPushRtmp();
        if (url == null || url.isEmpty()) {
            pushing = false;
            if (manager != null) {
                manager.notifyInfo(INFO_PUSH_FAILED, null, "no push url");
            }
            show();
            return;
        }
        pushing = true;
        paused = false;
        show();
        if (manager != null) {
            manager.notifyInfo(INFO_PUSH_STARTED, url, "push started");
        }
    }

    public void stopPush() {
        pushing = false;
        paused = false;
        show();
    }

    public void pausePush() {
        if (pushing) {
            paused = true;
        }
        show();
    }

    public void resumePush() {
        paused = false;
        show();
    }

    public void showWaterMask() {
        waterMark = true;
        show();
    }

    public void hideWaterMask() {
        waterMark = false;
        show();
    }

    public void switchCamera() {
        cameraFront = !isFront();
        show();
    }

    private boolean isFront() {
        return cameraFront != null ? cameraFront : session.getConfiguration().isCameraFront();
    }

    public boolean isPushing() {
        return pushing && !paused;
    }

    public boolean isFrontCamera() {
        return isFront();
    }

    public boolean isWaterMark() {
        return waterMark;
    }

    private void show() {
        if (preview == null) {
            return;
        }
        VideoLivePushConfiguration c = session.getConfiguration();
        StringBuilder sb = new StringBuilder("camera[").append(isFront() ? "front" : "back").append("]");
        if (!previewing) {
            sb.append(" off");
        }
        if (pushing) {
            sb.append(paused ? " paused " : " pushing ").append(c.getPushRtmp());
            if (c.getOutputResolution() != null) {
                sb.append(' ').append(c.getOutputResolution().getWidth()).append('x').append(c.getOutputResolution().getHeight());
            }
        }
        if (waterMark) {
            sb.append(" watermark");
        }
        preview.setText(sb);
    }
}
