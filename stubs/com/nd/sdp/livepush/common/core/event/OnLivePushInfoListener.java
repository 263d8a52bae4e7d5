// Stand-in for the push SDK's push state listener: code 22 push started, 20 push failed.
package com.nd.sdp.livepush.common.core.event;

public interface OnLivePushInfoListener {
    void onStateChange(int code, Object extra, String message);
}
