// Stand-in for the maker's IM SDK: an interceptor's decision and the error text shown on refusal.
package com.nd.android.coresdk.message.interceptor;

public class InterceptResult {
    private final InterceptStatus status;
    private String errorMsg;

    public InterceptResult(InterceptStatus status) {
        this.status = status;
    }

    public InterceptStatus getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
