// Stand-in for the player SDK's error.
package com.nd.sdp.liveplay.common.exception;

public class BaseVideoLiveError extends Exception {
    public BaseVideoLiveError(String message) {
        super(message);
    }
}
