// Stand-in for the maker's voice player: one voice plays at a time, through the framework's
// MediaPlayer (the device's audio output is not rebuilt).
package com.nd.android.common.widget.player;

import android.app.Activity;
import android.media.MediaPlayer;

public enum AudioRecordPlayer {
    INSTANCE;

    private MediaPlayer mPlayer;
    private PlayerCallBack mCallBack;

    public synchronized void playVoice(Activity activity, String path, AudioRecordPlayerConfig config) {
        stop();
        mCallBack = config == null ? null : config.getCallBack();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerCallBack cb = release();
                    if (cb != null) {
                        cb.onPlayerCompletion();
                    }
                }
            });
            mPlayer.prepare();
            mPlayer.start();
            if (mCallBack != null) {
                mCallBack.onPlayerStart();
            }
        } catch (Exception e) {
            stop();
        }
    }

    public synchronized void stop() {
        PlayerCallBack cb = release();
        if (cb != null) {
            cb.onPlayerStop();
        }
    }

    private synchronized PlayerCallBack release() {
        PlayerCallBack cb = mCallBack;
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (RuntimeException e) {
                // already released
            }
        }
        mPlayer = null;
        mCallBack = null;
        return cb;
    }
}
