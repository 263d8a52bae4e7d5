// Stand-in for the maker's UC helper: the request URI a MAC signature covers (the URL after its host).
package com.nd.sdp.android.uc.client.util;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static String getResourceId(String host, String url) {
        int i = url.indexOf(host);
        String rest = i < 0 ? url : url.substring(i + host.length());
        return rest.isEmpty() ? "/" : rest;
    }
}
