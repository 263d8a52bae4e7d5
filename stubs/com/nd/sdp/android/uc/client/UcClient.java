// Stand-in for the maker's UC Retrofit 1 client: runs each request through Retrofit's
// UrlConnectionClient after the interceptor has rebuilt its headers.
package com.nd.sdp.android.uc.client;

import com.nd.android.smartcan.network.NetworkRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class UcClient implements Client {
    private final Client delegate;
    private final UcClientInterceptor interceptor;

    public UcClient(Client client, UcClientInterceptor interceptor) {
        this.delegate = client != null ? client : new UrlConnectionClient();
        this.interceptor = interceptor != null ? interceptor : new UcClientInterceptor();
    }

    @Override
    public Response execute(Request request) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Header h : request.getHeaders()) {
            headers.put(h.getName(), h.getValue());
        }
        interceptor.onRebuildHeaders(new NetworkRequest(request.getMethod(), request.getUrl()), headers);
        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            list.add(new Header(e.getKey(), e.getValue()));
        }
        return delegate.execute(new Request(request.getMethod(), request.getUrl(), list, request.getBody()));
    }
}
