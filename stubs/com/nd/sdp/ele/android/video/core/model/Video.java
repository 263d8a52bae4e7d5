// Stand-in for the maker's video player SDK: one video of a player's list.
package com.nd.sdp.ele.android.video.core.model;

public class Video {
    public enum Type {
        Mp4, f4v, mp3
    }

    private String videoId;
    private String videoUrl;
    private String title;
    private Type type;
    private HwAcceleration hwAcceleration;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public HwAcceleration getHwAcceleration() {
        return hwAcceleration;
    }

    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        this.hwAcceleration = hwAcceleration;
    }
}
