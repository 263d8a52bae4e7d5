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
        builder.header(name, value == null ? "" : value);
        return this;
    }

    public RequestBuilderWrapper addHeader(String name, String value) {
        builder.addHeader(name, value == null ? "" : value);
        return this;
    }

    Request build() {
        return builder.build();
    }
}
