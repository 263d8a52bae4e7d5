// Stand-in for the maker's todo list SDK: the state of a whole task, set by its creator.
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLTaskStatus {
    UnFinished(0),
    Finished(1),
    FinishedAndRead(2);

    private final int value;

    TDLTaskStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLTaskStatus getType(int value) {
        for (TDLTaskStatus t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
