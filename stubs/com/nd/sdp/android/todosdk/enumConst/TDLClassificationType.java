// Stand-in for the maker's todo list SDK: the task classifications, one tab each.
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLClassificationType {
    All(0),
    Created(1),
    Received(2),
    Expired(3),
    Finished(4),
    NoEndTime(5);

    private final int value;

    TDLClassificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLClassificationType getType(int value) {
        for (TDLClassificationType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
