/*
 * Unchecked exception that wraps a message and a cause; its code stays at ERROR_CODE because
 * nothing here assigns mStatus.
 */
package com.nd.ele.res.distribute.sdk.request.exception;

public class NetErrorException extends RuntimeException {
    public static final int ERROR_CODE = 400;
    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
    public Integer getCode() {
        return mStatus;
    }
}
