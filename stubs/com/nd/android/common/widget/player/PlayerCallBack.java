// Stand-in for the maker's voice player: what it tells of a playback.
package com.nd.android.common.widget.player;

public interface PlayerCallBack {
    void onPlayerStart();

    void onPlayerStop();

    void onPlayerPause();

    void onPlayerCompletion();

    void onPlayModeChange();
}
