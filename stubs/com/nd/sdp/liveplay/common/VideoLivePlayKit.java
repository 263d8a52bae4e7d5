// Stand-in for the maker's live player SDK kit (not rebuilt): the kit the live component creates
// once; its implementation drives the stand-in player view (VideoLivePlayer).
package com.nd.sdp.liveplay.common;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

public abstract class VideoLivePlayKit {
    public abstract void preInitKit(Context context);

    /** Shows a player in the container and plays the stream at url. */
    public abstract VideoLivePlayer startPlay(ViewGroup container, String url) throws BaseVideoLiveError;

    public abstract void destory(Object o) throws BaseVideoLiveError;
}
