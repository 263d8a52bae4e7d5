// Stand-in for the maker's video player SDK: the base of a video player plugin; told of each
// change of the play position.
package com.nd.sdp.ele.android.video;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class VideoPlugin extends AbsPlugin {
    protected VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) getPluginContext().getApplication();
    }

    /** The play position in milliseconds. */
    public long getTime() {
        return getVideoPlayer().getTime();
    }

    public boolean isFullScreen() {
        return getVideoPlayer().isFullScreen();
    }

    public void onVideoPositionChanged() {
    }
}
