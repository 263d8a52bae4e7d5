// Stand-in for the maker's todo list SDK: the error codes of TodoException.
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLExceptionCode {
    Unknown(0),
    NetworkUnavailable(1),
    TaskNotExist(2),
    NoPermission(3),
    ServerError(4),
    InvalidArgument(5);

    private final int value;

    TDLExceptionCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLExceptionCode getType(int value) {
        for (TDLExceptionCode t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
