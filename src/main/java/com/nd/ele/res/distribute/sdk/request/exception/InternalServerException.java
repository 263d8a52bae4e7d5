/*
 * Runtime exception for a server-side failure. It keeps the parsed ErrorEntry next to the original
 * cause, so handlers can show the server's code and message without losing the stack trace.
 */
package com.nd.ele.res.distribute.sdk.request.exception;

import com.nd.ele.res.distribute.sdk.request.common.ErrorEntry;

/**
 * An HTTP 500 whose body held the server's error entry.
 */
public class InternalServerException extends RuntimeException {
    private final ErrorEntry errorEntry;

    public InternalServerException(String detailMessage, ErrorEntry errorEntry, Throwable cause) {
        super(detailMessage, cause);
        this.errorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return errorEntry;
    }
}
