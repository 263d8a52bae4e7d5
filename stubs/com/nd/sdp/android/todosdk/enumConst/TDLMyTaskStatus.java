// Stand-in for the maker's todo list SDK: a receiver's own state of a task (None: the user does not receive it).
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLMyTaskStatus {
    None(-1),
    TobeConfirmed(0),
    Proceeding(1),
    Refused(2),
    Finished(3);

    private final int value;

    TDLMyTaskStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLMyTaskStatus getType(int value) {
        for (TDLMyTaskStatus t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
