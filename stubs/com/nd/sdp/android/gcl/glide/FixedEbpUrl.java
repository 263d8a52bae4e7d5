// Stand-in for the maker's Glide helper: the address Glide loads for an image URL (as given).
package com.nd.sdp.android.gcl.glide;

public final class FixedEbpUrl {
    private FixedEbpUrl() {
    }

    public static String from(String url) {
        return url == null ? "" : url;
    }
}
