// Stand-in for the maker's video player SDK: the player's configuration (its plugin list asset).
package com.nd.sdp.ele.android.video;

public class VideoConfiguration {
    private final String pluginPath;

    private VideoConfiguration(Builder b) {
        this.pluginPath = b.pluginPath;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public static class Builder {
        private String pluginPath;

        public Builder setPluginPath(String pluginPath) {
            this.pluginPath = pluginPath;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
