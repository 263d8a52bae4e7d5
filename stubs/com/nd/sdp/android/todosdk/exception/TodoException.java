// Stand-in for the maker's todo list SDK: the SDK's error, with a code.
package com.nd.sdp.android.todosdk.exception;

import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;

public class TodoException extends Exception {
    private final TDLExceptionCode code;

    public TodoException(TDLExceptionCode code, String message) {
        super(message);
        this.code = code;
    }

    public TDLExceptionCode getCode() {
        return code;
    }
}
