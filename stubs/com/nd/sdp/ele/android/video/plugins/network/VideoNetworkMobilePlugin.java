// Stand-in for the maker's video player SDK: the plugin that pauses playback when the player
// leaves Wi-Fi for a mobile network.
package com.nd.sdp.ele.android.video.plugins.network;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;

public class VideoNetworkMobilePlugin extends VideoPlugin {
    public VideoNetworkMobilePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    public void onChange(NetworkType type) {
        if (type == NetworkType.MOBILE) {
            getVideoPlayer().pause();
        }
    }
}
