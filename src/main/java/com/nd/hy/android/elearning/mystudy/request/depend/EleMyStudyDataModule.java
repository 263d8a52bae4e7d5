/*
 * Provides the study part's gateway client to the dependency graph. The client is built by
 * Retrofit on the host given to the constructor. It uses the request interceptor and HTTP client
 * that the graph provides, plus a Jackson converter.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.mystudy.request.GatewayClientApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.JacksonConverter;

/**
 * The study part's requests: its gateway client on the host it is given.
 */
@Module
public class EleMyStudyDataModule {

    /**
     * Fixed at construction; every client this module builds uses it as its endpoint.
     */
    private final String mGatewayHost;

    public EleMyStudyDataModule(String gatewayHost) {
        mGatewayHost = gatewayHost;
    }

    /**
     * As a singleton, the graph builds the client once and shares that one instance.
     */
    @Provides
    @Singleton
    public GatewayClientApi provideGatewayClientApi(Context context, RequestInterceptor interceptor, Client client) {
        // The shared mapper from ObjectMapperUtils handles both request and response bodies.
        return new RestAdapter.Builder()
                .setEndpoint(mGatewayHost)
                .setRequestInterceptor(interceptor)
                .setClient(client)
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .build()
                .create(GatewayClientApi.class);
    }
}
