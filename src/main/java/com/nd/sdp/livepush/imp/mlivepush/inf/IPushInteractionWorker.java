package com.nd.sdp.livepush.imp.mlivepush.inf;

/**
 * The push page's interaction layer, as the page tells it the push state.
 */
public interface IPushInteractionWorker {
    void changeLiveStartStart();

    void changeLiveStateResume();

    void changeLiveStatePause();

    void changeLiveStateStop();

    void openStopPushDialog();
}
