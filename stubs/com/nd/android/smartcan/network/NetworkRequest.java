// Stand-in for the maker's smartcan network request: the method and URL of a request whose
// headers an interceptor rebuilds.
package com.nd.android.smartcan.network;

public class NetworkRequest {
    private final String method;
    private final String url;

    public NetworkRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
