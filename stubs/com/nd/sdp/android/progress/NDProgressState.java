// Stand-in for the maker's progress widget: the states of a transfer's progress circle.
package com.nd.sdp.android.progress;

public enum NDProgressState {
    WAIT, PROGRESS, COMPLETE, FAIL
}
