/*
 * Unchecked error type for this module's network and business failures. It carries an optional
 * numeric code, an optional Retrofit error kind and its own message field, which getMessage
 * returns in place of the superclass message.
 */
package com.nd.sdp.android.ele.role.service;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {

    private static final String DEFAULT_MESSAGE = "error, please try again";

    private int code;

    private RetrofitError.Kind errorKind;

    private String message;

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }


    public BizException(int code, String message) {
        super();
        this.code = code;
        // A null message is replaced with the default text, so these two constructors never leave
        // getMessage returning null.
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        super();
        this.errorKind = errorKind;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(String throwableMessage, Throwable cause) {
        super(throwableMessage, cause);
        this.message = throwableMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    /**
     * Here and in the no-argument form the message field stays null, so getMessage returns null
     * even when a cause is given.
     */
    public BizException(Throwable throwable) {
        super(throwable);
    }

    public BizException() {
        super();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
