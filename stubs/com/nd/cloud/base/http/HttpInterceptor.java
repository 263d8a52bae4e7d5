// Stand-in for the maker's cloud base HTTP client: hooks around each request of a JsonHttpClient.
package com.nd.cloud.base.http;

import java.io.IOException;

public interface HttpInterceptor {
    void beforeRequest(RequestBuilderWrapper builder);

    void afterResponse(ResponseWrapper response);

    void onFailure(RequestWrapper request, IOException e);
}
