// Stand-in for the maker's video player SDK. No video is decoded: the player shows, in its
// container view, what it was given (cover, titles and addresses of the videos), keeps a play
// position that seekTo moves, and tells its plugins (from the configuration's plugin list) of
// each position change.
package com.nd.sdp.ele.android.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer extends PluginApplication {
    private final ActivityDelegate delegate;
    private final int containerId;
    private final VideoConfiguration configuration;
    private final Bundle arguments;
    private OnApplicationListener<VideoPlayer> listener;
    private String coverUrl;
    private final List<Video> videos = new ArrayList<>();
    private TextView screen;
    private long time;
    private boolean playing;
    private boolean released = true;

    private VideoPlayer(Builder b) {
        this.delegate = b.delegate;
        this.containerId = b.containerId;
        this.configuration = b.configuration == null ? new VideoConfiguration.Builder().build() : b.configuration;
        this.arguments = b.arguments == null ? new Bundle() : b.arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setOnVideoPlayerListener(OnApplicationListener<VideoPlayer> listener) {
        this.listener = listener;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        show();
    }

    public void enableDebugLog(boolean enable) {
    }

    public void setVideoCheckStrategyFlag(int flag) {
    }

    public void start(EngineType engineType) {
        Activity activity = delegate.getActivity();
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        screen = new TextView(activity);
        screen.setId(android.R.id.text1);
        if (container != null) {
            container.removeAllViews();
            container.addView(screen);
        }
        released = false;
        loadPlugins(activity, configuration.getPluginPath());
        show();
        if (listener != null) {
            listener.onApplicationStart(this);
        }
    }

    public void open(ContentProvider provider) {
        provider.load(new OnContentLoadingListener() {
            @Override
            public void onContentLoadingComplete(List<Video> list) {
                videos.clear();
                videos.addAll(list);
                time = 0;
                playing = !list.isEmpty();
                show();
            }
        });
    }

    public List<Video> getVideos() {
        return videos;
    }

    public long getTime() {
        return time;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Moves the play position and tells the plugins. */
    public void seekTo(long millis) {
        if (released) {
            return;
        }
        time = millis;
        for (AbsPlugin p : new ArrayList<>(getPlugins())) {
            if (p instanceof VideoPlugin) {
                ((VideoPlugin) p).onVideoPositionChanged();
            }
            if (released) {
                break;
            }
        }
    }

    public void pause() {
        playing = false;
        show();
    }

    public void setFullScreen(boolean fullScreen) {
        delegate.setFullScreen(fullScreen);
    }

    public boolean isFullScreen() {
        return delegate.isFullScreen();
    }

    public boolean isReleased() {
        return released;
    }

    /** Asks the delegate to finish the player. */
    public void finish() {
        delegate.finish(this);
    }

    public void stop() {
        if (released) {
            return;
        }
        playing = false;
        released = true;
        unloadPlugins();
        if (screen != null && screen.getParent() instanceof ViewGroup) {
            ((ViewGroup) screen.getParent()).removeView(screen);
        }
        if (listener != null) {
            listener.onApplicationStop(this);
        }
    }

    public void stopAsync(OnVideoPlayerReleaseListener releaseListener) {
        stop();
        if (releaseListener != null) {
            releaseListener.released();
        }
    }

    private void show() {
        if (screen == null) {
            return;
        }
        StringBuilder b = new StringBuilder("Video player");
        if (coverUrl != null) {
            b.append("\ncover: ").append(coverUrl);
        }
        for (Video v : videos) {
            b.append("\n").append(v.getTitle()).append(" (").append(v.getType()).append("): ").append(v.getVideoUrl());
        }
        b.append(playing ? "\nplaying" : "\npaused");
        screen.setText(b.toString());
    }

    public static class Builder {
        private ActivityDelegate delegate;
        private int containerId;
        private VideoConfiguration configuration;
        private Bundle arguments;

        public Builder setAppDelegate(ActivityDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder setConfiguration(VideoConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public VideoPlayer build() {
            return new VideoPlayer(this);
        }
    }
}
