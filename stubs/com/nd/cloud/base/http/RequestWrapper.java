// Stand-in for the maker's cloud base HTTP client: a sent request, as interceptors see it.
package com.nd.cloud.base.http;

import okhttp3.Request;

public class RequestWrapper {
    private final Request request;

    RequestWrapper(Request request) {
        this.request = request;
    }

    public String url() {
        return request.url().toString();
    }

    public String method() {
        return request.method();
    }

    public String header(String name) {
        return request.header(name);
    }
}
