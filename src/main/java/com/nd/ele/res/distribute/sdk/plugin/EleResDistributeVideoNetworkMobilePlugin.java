/*
 * Forwards network-type changes to the parent mobile-network video plugin only while the player is
 * full screen; outside full screen the change is ignored.
 */
package com.nd.ele.res.distribute.sdk.plugin;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.network.VideoNetworkMobilePlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;

public class EleResDistributeVideoNetworkMobilePlugin extends VideoNetworkMobilePlugin {
    public EleResDistributeVideoNetworkMobilePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onChange(NetworkType type) {
        // isFullScreen is checked again at each change, not cached.
        if(isFullScreen()){
            super.onChange(type);
        }
    }
}
