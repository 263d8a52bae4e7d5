/*
 * Turns each Retrofit failure into the Throwable that a failed API call receives. Network and
 * conversion errors become a BizException tagged with their kind; for other kinds it first tries
 * to parse the server's error body.
 */
package com.nd.sdp.android.ele.role.service;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class EleRoleErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError err) {

        Throwable e = null;
        switch (err.getKind()) {
            case NETWORK:
                e = new BizException(RetrofitError.Kind.NETWORK, "network error");
                break;
            case CONVERSION:
                e = new BizException(RetrofitError.Kind.CONVERSION, "data error");
                break;
            default:
                // Try to parse the server's error body first
                try {
                    e = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // If parsing throws or yields nothing, Retrofit's own message is wrapped instead,
                // so the handler never returns null.
                if (e == null) {
                    e = new BizException(err.getMessage());
                }
                break;
        }

        return e;
    }
}
