// Stand-in for the maker's video player SDK: the network a player is on.
package com.nd.sdp.ele.android.video.plugins.network.core;

public enum NetworkType {
    WIFI, MOBILE, NONE
}
