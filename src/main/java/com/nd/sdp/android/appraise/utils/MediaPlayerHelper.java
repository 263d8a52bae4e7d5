/*
 * Plays one local audio file at a time through a shared MediaPlayer and keeps the ImageView of the
 * item being played so stop can reset its icon. getInstance hands out a lazily built shared
 * helper. start swaps in a fresh player, and stop and destroy release it. destroy also drops the
 * shared instance, so the next getInstance builds a new one.
 */
package com.nd.sdp.android.appraise.utils;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.nd.app.factory.fjsygzxx.R;

import java.io.IOException;

/**
 * 播放助手
 */
public class MediaPlayerHelper {
    private MediaPlayer mMediaPlayer;
    private ImageView mImageView;
    private static MediaPlayerHelper mMediaPlayerHelper;

    public MediaPlayerHelper() {
    }

    /**
     * Double-checked locking builds the helper once; later calls reuse it until destroy clears the
     * field.
     */
    public static MediaPlayerHelper getInstance() {
        if (mMediaPlayerHelper == null) {
            synchronized (MediaPlayerHelper.class) {
                if (mMediaPlayerHelper == null) {
                    mMediaPlayerHelper = new MediaPlayerHelper();
                }
            }
        }
        return mMediaPlayerHelper;
    }

    /**
     * 开始播放声音
     *
     * @param mediaUrl 本地文件完整路径
     */
    public void start(String mediaUrl) {
        // This releases the current player, if any, before replacing mMediaPlayer.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            //设置要播放文件的位置
            mMediaPlayer.setDataSource(mediaUrl);
            // prepare is synchronous; if it or setDataSource throws an IOException, the start call
            // below fails with an IllegalStateException, which is caught, so nothing plays.
            mMediaPlayer.prepare();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            //播放
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // A released player can't be reused, so the field is cleared below and isPlaying then
            // returns false.
            mMediaPlayer.release();
            if (mImageView != null) {
                // The bound view is reset to a fixed audio icon whenever playback stops.
                mImageView.setImageResource(R.drawable.apc_audio_record_playing_03);
            }
            mMediaPlayer = null;
        }
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public void destroy() {
        if (isPlaying()) {
            // stop already releases and nulls the player, so the release below only runs for a
            // player that exists but is not playing.
            stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
        mMediaPlayerHelper = null;
    }

    public boolean isPlaying() {
        return null != mMediaPlayer && mMediaPlayer.isPlaying();
    }

    public boolean isCurrentViewPlaying(int hasCode) {
        // Callers pass the hashCode of their own ImageView; a match with the bound view while
        // audio plays means that view owns the playback.
        if (mImageView != null && mImageView.hashCode() == hasCode && isPlaying()) {
            return true;
        }

        return false;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        // Attaches only to the current player; since start builds a new player, call this after
        // start or the listener is lost.
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    public int getDuration() {
        return mMediaPlayer.getDuration();
    }
}
