// Stand-in for the maker's cloud base HTTP client: the request being built, as interceptors see it.
package com.nd.cloud.base.http;

import okhttp3.Request;

public class RequestBuilderWrapper {
    private final Request.Builder builder;

    RequestBuilderWrapper(Request.Builder builder) {
        this.builder = builder;
    }

    /** Sets a header, replacing one of the same name. */
    public RequestBuilderWrapper header(String name, String value) {
        builder.header(name, headerValue(value));
        return this;
    }

    public RequestBuilderWrapper addHeader(String name, String value) {
        builder.addHeader(name, headerValue(value));
        return this;
    }

    /** HTTP header values are ASCII: other text (a company name) goes URL-encoded as UTF-8. */
    private static String headerValue(String value) {
        if (value == null) {
            return "";
        }
        if (value.chars().allMatch(c -> c >= 0x20 && c < 0x7f)) {
            return value;
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    Request build() {
        return builder.build();
    }
}
