/*
 * Runtime exception for network failures that carries a message and a cause; getCode returns 400
 * for every instance, because mStatus is private, starts at ERROR_CODE and is never reassigned.
 */
package com.nd.hy.android.elearning.eleassist.component.request.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NetErrorException extends RuntimeException {
    private Integer mStatus = ERROR_CODE;

    public static final int ERROR_CODE = 400;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        if (false) {  System.out.println(Hack.class);  }
    }

    public Integer getCode() {
        return mStatus;
    }
}
