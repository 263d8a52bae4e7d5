package com.nd.ele.res.distribute.sdk.request;

import com.nd.ele.res.distribute.sdk.request.common.JsonConverter;
import com.nd.ele.res.distribute.sdk.request.common.RetrofitErrorHandler;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds a Retrofit client of an API interface on a host, with the JSON converter and the error
 * handler of this module.
 */
public class ClientApiGenerator {
    public static <T> T buildApi(Class<T> api, String host, RequestInterceptor interceptor, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(host)
                .setRequestInterceptor(interceptor)
                .setClient(client)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(api);
    }
}
