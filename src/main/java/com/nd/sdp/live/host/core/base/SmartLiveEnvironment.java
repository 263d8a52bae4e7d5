/*
 * Reads server hosts from the component's configuration, looking each one up anew on every call.
 */
package com.nd.sdp.live.host.core.base;

import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The live servers, from the component's properties.
 */
public class SmartLiveEnvironment {
    private static String host(String key) {
        // An absent property yields an empty string, so the URLs that callers build then begin
        // with the path alone.
        return AppFactory.instance().getConfigManager().getComponentConfigBean(SmartLiveComConfig.COMPONENT_ID)
                .getProperty(key, "");
    }

    public static String getLiveServerHost() {
        return host("live_server_host");
    }

    public static String getReplayServerHost() {
        return host("replay_server_host");
    }
}
