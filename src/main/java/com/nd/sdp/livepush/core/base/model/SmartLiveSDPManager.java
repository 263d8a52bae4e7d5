package com.nd.sdp.livepush.core.base.model;

import android.app.Activity;

/**
 * What the push component asks of the host (as the live component does).
 */
public enum SmartLiveSDPManager {
    instance;

    public void startCropImage(Activity activity, int requestCode) {
        com.nd.sdp.live.core.base.model.SmartLiveSDPManager.instance.startCropImage(activity, requestCode);
    }

    public long getCurrentUserID() {
        return com.nd.sdp.live.core.base.model.SmartLiveSDPManager.instance.getCurrentUserID();
    }
}
