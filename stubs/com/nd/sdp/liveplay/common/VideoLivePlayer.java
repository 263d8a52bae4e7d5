// Stand-in for the maker's live player view (no video is decoded): it shows the stream it was given
// and its state (playing, paused, stopped), like a device screen would.
package com.nd.sdp.liveplay.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class VideoLivePlayer extends TextView {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
    private String url;
    private int state = STATE_IDLE;
    private long positionMillis;

    public VideoLivePlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        show();
    }

    public void setDataSource(String url) {
        this.url = url;
        positionMillis = 0;
        show();
    }

    public String getDataSource() {
        return url;
    }

    public void start() {
        state = STATE_PLAYING;
        show();
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
        show();
    }

    public void stop() {
        state = STATE_STOPPED;
        show();
    }

    public void seekTo(long millis) {
        positionMillis = millis;
        show();
    }

    public int getState() {
        return state;
    }

    public long getPosition() {
        return positionMillis;
    }

    private void show() {
        String[] names = {"idle", "playing", "paused", "stopped"};
        setText("player[" + names[state] + "] " + (url == null ? "" : url)
                + (positionMillis > 0 ? " @" + positionMillis / 1000 + "s" : ""));
    }
}
