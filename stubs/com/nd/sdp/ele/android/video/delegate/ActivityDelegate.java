// Stand-in for the maker's video player SDK: the activity a player shows in, with its full-screen
// state and how it finishes.
package com.nd.sdp.ele.android.video.delegate;

import android.app.Activity;

import com.nd.sdp.ele.android.video.VideoPlayer;

public class ActivityDelegate {
    private final Activity activity;
    private boolean fullScreen;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void finish(VideoPlayer videoPlayer) {
        videoPlayer.stop();
    }
}
