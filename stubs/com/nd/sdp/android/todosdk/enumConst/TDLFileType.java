// Stand-in for the maker's todo list SDK: the kinds of task attachment (ADD is the editor's add tile).
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLFileType {
    ADD(0),
    Normal(1),
    Audio(2),
    Image(3);

    private final int value;

    TDLFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLFileType getType(int value) {
        for (TDLFileType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
