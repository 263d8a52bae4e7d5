// Stand-in for the maker's video player SDK: the decoding engine a player starts with.
package com.nd.sdp.ele.android.video.engine.model;

public enum EngineType {
    ORIGINAL, VLC
}
