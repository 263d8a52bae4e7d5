package com.nd.ele.res.distribute.sdk.request.exception;

/**
 * A request that failed with an HTTP error or with no usable error body.
 */
public class SysException extends RuntimeException {
    public SysException(String detailMessage) {
        super(detailMessage);
    }
}
