package com.nd.ele.res.distribute.sdk.request.exception;

import retrofit.RetrofitError;

/**
 * A business error the server reported in its error body, or a failure of the given kind.
 */
public class BizException extends RuntimeException {
    private RetrofitError.Kind errorKind;

    public BizException(String detailMessage) {
        super(detailMessage);
    }

    public BizException(RetrofitError.Kind errorKind, String detailMessage) {
        super(detailMessage);
        this.errorKind = errorKind;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }
}
