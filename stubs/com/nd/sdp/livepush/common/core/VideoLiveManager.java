// Stand-in for the push SDK's session manager: keeps the sessions by id, hands configuration
// changes to them, and tells the listeners what the devices report (on the main thread).
package com.nd.sdp.livepush.common.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.nd.sdp.livepush.common.core.event.OnDeviceInfoListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.event.OnVideoLiveNetworkListener;
import com.nd.sdp.livepush.common.execption.BaseError;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VideoLiveManager<S extends VideoLiveSession<C>, C extends VideoLivePushConfiguration> {
    public interface PreInitListener {
        void onSuccess();

        void onFail();
    }

    protected Context context;
    private final Map<String, S> sessions = new LinkedHashMap<>();
    private final List<OnLivePushInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final List<OnLivePushErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<OnDeviceInfoListener> deviceListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoLiveNetworkListener> networkListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public abstract void preInit(Context context, PreInitListener preInitListener);

    public abstract void buildSession(C config);

    public abstract S getLiveSession(String id);

    public abstract void startPreview(ViewGroup viewGroup) throws BaseError;

    public abstract void stopPreview() throws BaseError;

    public abstract void startPush() throws BaseError;

    public abstract void stopPush() throws BaseError;

    public abstract void pausePush() throws BaseError;

    public abstract void resumePush() throws BaseError;

    public abstract void showWaterMark();

    public abstract void hideWaterMark();

    public abstract void switchCamera();

    public Map<String, S> getLiveSessionList() {
        return sessions;
    }

    public void attachSession(String id, S session) throws BaseError {
        if (sessions.containsKey(id)) {
            throw new BaseError(-1, "session " + id + " exists");
        }
        sessions.put(id, session);
        session.getInnerCaptureAssembler().setManager(this);
    }

    public void updateSessionConfig(C config) {
        for (S s : sessions.values()) {
            s.updateConfiguration(config);
        }
    }

    public void destroy() throws BaseError {
        for (S s : sessions.values()) {
            s.getInnerCaptureAssembler().stopPush();
            s.getInnerCaptureAssembler().stopPreview();
        }
        sessions.clear();
        infoListeners.clear();
        errorListeners.clear();
        deviceListeners.clear();
        networkListeners.clear();
    }

    public void addInfoListener(OnLivePushInfoListener l) {
        infoListeners.add(l);
    }

    public void addErrorListener(OnLivePushErrorListener l) {
        errorListeners.add(l);
    }

    public void addDeviceListener(OnDeviceInfoListener l) {
        deviceListeners.add(l);
    }

    public void addNetworkListener(OnVideoLiveNetworkListener l) {
        networkListeners.add(l);
    }

    void notifyInfo(final int code, final Object extra, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnLivePushInfoListener l : infoListeners) {
                    l.onStateChange(code, extra, message);
                }
            }
        });
    }
}
