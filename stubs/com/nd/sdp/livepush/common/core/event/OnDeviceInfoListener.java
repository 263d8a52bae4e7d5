// Stand-in for the push SDK's camera/microphone listener.
package com.nd.sdp.livepush.common.core.event;

import com.nd.sdp.livepush.common.execption.BaseError;

public interface OnDeviceInfoListener {
    void onDeviceInfo(int what, Object event, String extra);

    void onDeviceError(int what, BaseError error);
}
