// Stand-in for the maker's state-view library: told when the user asks to retry after a failure.
package com.nd.sdp.android.ele.state.view;

public interface RetryListener {
    void onRetry();
}
