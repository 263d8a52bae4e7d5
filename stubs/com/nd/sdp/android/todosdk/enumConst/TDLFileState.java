// Stand-in for the maker's todo list SDK: the download state of an attachment.
package com.nd.sdp.android.todosdk.enumConst;

public enum TDLFileState {
    NOT_DOWNLOAD(0),
    DOWNLOADING(1),
    DOWNLOADED(2);

    private final int value;

    TDLFileState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static TDLFileState getType(int value) {
        for (TDLFileState t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
