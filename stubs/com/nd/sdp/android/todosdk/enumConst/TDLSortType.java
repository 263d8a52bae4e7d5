// Stand-in for the maker's todo list SDK: the orders of the task lists.
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLSortType {
    UpdateTime(0),
    EndTime(1),
    Priority(2);

    private final int value;

    TDLSortType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLSortType getType(int value) {
        for (TDLSortType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
