// Stand-in for the maker's photo viewer: a picture by its preview, original and shown urls.
package com.nd.android.sdp.common.photoviewpager.pojo;

public class PicInfo implements Info {
    private String previewUrl;
    private String origUrl;
    private String url;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getUrl() {
        return url;
    }



    public static class Builder {
        private final PicInfo info = new PicInfo();

        public Builder previewUrl(String url) {
            info.previewUrl = url;
            return this;
        }

        public Builder origUrl(String url) {
            info.origUrl = url;
            return this;
        }

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public PicInfo build() {
            return info;
        }
    }
}
