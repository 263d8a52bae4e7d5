// Stand-in for the maker's document reader SDK: the activity a reader shows in, with its
// full-screen state and how it finishes.
package com.nd.sdp.ele.android.reader.app;

import android.app.Activity;

import com.nd.sdp.ele.android.reader.ReaderPlayer;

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

    public void finish(ReaderPlayer readerPlayer) {
        readerPlayer.stop();
    }
}
