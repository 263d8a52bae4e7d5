// Stand-in for the maker's todo list SDK: whether a task is starred.
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLTaskStar {
    unStar(0),
    enStar(1);

    private final int value;

    TDLTaskStar(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLTaskStar getType(int value) {
        for (TDLTaskStar t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
