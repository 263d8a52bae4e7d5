/*
 * Builds Retrofit instances that return RxJava 2 types and decode JSON with Gson, each on a new
 * OkHttpClient. Production factories point at the gateway, API and conversion URLs from
 * Environment. They share one static interceptor that adds the GAEA authorization and tenant
 * headers. Test factories use a fixed dev URL with explicit credentials or a mock interceptor.
 */
package com.nd.sdp.android.appraise.utils;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.core.restful.MafNoobInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public static final String TAG = "RetrofitFactory";
    /**
     * One instance is shared by every production repository, so the app key it caches on the first
     * request is reused by all of them.
     */
    private static Interceptor sGaeaAuthorizationInterceptor = new GaeaAuthorizationInterceptor();

    public RetrofitFactory() {
    }

    public static Retrofit getRetrofit(String baseUrl, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Null varargs are allowed and add nothing; caller interceptors are added before the
        // common ones, so they see the request first.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        OkHttpClient client = builder
                .addInterceptor(MafNoobInterceptor.defaultInstance())
                .addInterceptor(new ErrorHandlerInterceptor())
                .retryOnConnectionFailure(true)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .validateEagerly(true)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static <T> T createGatewayRepository(Class<T> tClass) {
        return getRetrofit(Environment.getGatewayUrl(),
                sGaeaAuthorizationInterceptor).create(tClass);
    }

    public static <T> T createApiRepository(Class<T> tClass) {
        return getRetrofit(Environment.getApiUrl(),
                sGaeaAuthorizationInterceptor).create(tClass);
    }

    /**
     * 创建csconvert 服务
     */
    public static <T> T createCsConvertRepository(Class<T> tClass) {
        return getRetrofit(Environment.getCsConvertUrl(), sGaeaAuthorizationInterceptor).create(tClass);
    }

    /**
     * Both credentials are sent as given: the GAEA value inside the GAEA id header and the UC
     * value as the raw Authorization header.
     */
    public static <T> T createRepository4Test(Class<T> tClass, String gaeaAuthorization, String ucAuthorization) {
        Interceptor gaeaAnterceptor = new GaeaAuthorizationInterceptor(gaeaAuthorization);
        Interceptor ucInterceptor = new UcAuthorizationInterceptor4Test(ucAuthorization);
        String url = "http://gateway.dev.example/";
        return getRetrofit(url, gaeaAnterceptor, ucInterceptor).create(tClass);
    }

    public static <T> T createMockRepository4Test(Class<T> tClass, String jsonPath) {
        // Only the mock interceptor is added besides the common ones, so no authorization headers
        // are sent.
        Interceptor interceptor = new MockInterceptor(jsonPath);
        String url = "http://gateway.dev.example/";
        return getRetrofit(url, interceptor).create(tClass);
    }

    private static class GaeaAuthorizationInterceptor implements Interceptor {
        private String mGAEAId;

        public GaeaAuthorizationInterceptor() {

        }

        public GaeaAuthorizationInterceptor(String GAEAId) {
            mGAEAId = GAEAId;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The key is looked up only while mGAEAId is null and is then kept for later requests;
            // a value passed to the constructor skips the lookup.
            mGAEAId = null == mGAEAId ? ElearningConfigs.getSyncAppKey() : mGAEAId;
            // The id is wrapped in quotes, giving a header value of the form GAEA id="key".
            String gaeaAuthorization = "GAEA id=\"" + mGAEAId + "\"";
            Request request = chain.request().newBuilder().addHeader("X-Gaea-Authorization", gaeaAuthorization)
                    .addHeader("sdp-tenant-id", SdpConfigUtil.getTenantId())
                    .build();
            return chain.proceed(request);
        }
    }

    private static class UcAuthorizationInterceptor4Test implements Interceptor {
        private String mAuthorization;

        public UcAuthorizationInterceptor4Test(String authorization) {
            mAuthorization = authorization;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder().addHeader("Authorization", mAuthorization).build();
            return chain.proceed(request);
        }
    }
}
