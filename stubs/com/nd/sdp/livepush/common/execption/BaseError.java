// Stand-in for the maker's push SDK error: a code and a message.
package com.nd.sdp.livepush.common.execption;

public class BaseError extends Exception {
    private final int code;

    public BaseError(String message) {
        this(-1, message);
    }

    public BaseError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
