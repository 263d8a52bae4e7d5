/*
 * Holds four int constants, 1000 through 1003, for the copy-and-move, edit, tag and preview event
 * codes.
 */
package com.nd.cloudoffice.enterprise.file.common;

public class BusEventCode {
    public static final int COPYANDMOVE = 1000;
    public static final int EDIT = 1001;
    public static final int TAG = 1002;
    public static final int PREVIEW = 1003;

    public BusEventCode() {
    }
}
