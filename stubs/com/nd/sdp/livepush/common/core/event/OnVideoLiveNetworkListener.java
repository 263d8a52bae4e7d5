// Stand-in for the push SDK's network listener: what 1 is a connectivity change.
package com.nd.sdp.livepush.common.core.event;

public interface OnVideoLiveNetworkListener {
    void onNetworkChange(int what, Object event, String extra);
}
