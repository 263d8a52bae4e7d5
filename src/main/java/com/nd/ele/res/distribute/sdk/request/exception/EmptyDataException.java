package com.nd.ele.res.distribute.sdk.request.exception;

/**
 * A request that succeeded but brought no data.
 */
public class EmptyDataException extends RuntimeException {
    public EmptyDataException() {
        super();
    }

    public EmptyDataException(String detailMessage) {
        super(detailMessage);
    }
}
