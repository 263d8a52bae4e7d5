// Stand-in for the push SDK's outside stream source (a stream pushed instead of the camera).
package com.nd.sdp.livepush.common.capturer;

public class VideoLiveResourceStream {
    private final String url;

    public VideoLiveResourceStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
