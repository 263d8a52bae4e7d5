package com.nd.sdp.live.core.base;

/**
 * An error of the live component that the play page shows to the user.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
