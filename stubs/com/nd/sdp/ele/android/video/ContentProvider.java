// Stand-in for the maker's video player SDK: supplies the videos the player opens.
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;

public interface ContentProvider {
    void load(OnContentLoadingListener listener);
}
