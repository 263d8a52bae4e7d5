// Stand-in for the push SDK's error listener.
package com.nd.sdp.livepush.common.core.event;

import com.nd.sdp.livepush.common.execption.BaseError;

public interface OnLivePushErrorListener {
    void onError(BaseError error);
}
