// Stand-in for the maker's todo list SDK: the priorities of a task.
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLTaskPriority {
    UnImportant(0),
    Normal(1),
    Important(2),
    VeryImportant(3);

    private final int value;

    TDLTaskPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The priority with this value; an unknown value is UnImportant. */
    public static TDLTaskPriority getType(int value) {
        for (TDLTaskPriority t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UnImportant;
    }
}
