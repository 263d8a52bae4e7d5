// Stand-in for the maker's cloud base HTTP client: a received response, as interceptors see it.
package com.nd.cloud.base.http;

public class ResponseWrapper {
    private final int code;
    private final String body;
    private final okhttp3.Headers headers;
    private final RequestWrapper request;

    ResponseWrapper(RequestWrapper request, int code, okhttp3.Headers headers, String body) {
        this.request = request;
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String body() {
        return body;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public RequestWrapper request() {
        return request;
    }
}
