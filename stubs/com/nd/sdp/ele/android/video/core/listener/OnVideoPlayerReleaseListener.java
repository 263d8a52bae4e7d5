// Stand-in for the maker's video player SDK: told when a player stopped by stopAsync is released.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnVideoPlayerReleaseListener {
    void released();
}
