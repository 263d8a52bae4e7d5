/*
 * Builds and caches the Retrofit interfaces for the role and Eoms services. On first use each
 * getter checks that the base URLs are initialised, then builds an adapter that shares one request
 * interceptor, one UcClient, the JSON converter and this module's error handler. The URL is read
 * only when the interface is first built, so later changes in EleRoleUrl do not reach a cached
 * instance.
 */
package com.nd.sdp.android.ele.role.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.ele.role.service.api.EleRoleRoleApi;
import com.nd.sdp.android.ele.role.service.api.EomsApi;
import com.nd.sdp.android.ele.role.utils.SdpConfigUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.android.uc.client.UcClientInterceptor;

import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

public class EleRoleServiceManager {

    private EleRoleServiceManager() {
    }


    /**
     * Runs on every request. It always sends the GAEA header built from the sync app key, then
     * adds the app id header when app_id is configured and the tenant id header otherwise. When
     * neither is configured, only the GAEA header goes out.
     */
    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            String value = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            request.addHeader("X-Gaea-Authorization", value);
            String appId = SdpConfigUtil.getProperty("app_id");
            if (!TextUtils.isEmpty(appId)){
                request.addHeader("sdp-app-id", appId);
            } else {
                String tenantId = SdpConfigUtil.getProperty("tenant_id");
                if (!TextUtils.isEmpty(tenantId)){
                    request.addHeader("sdp-tenant-id", tenantId);
                }
            }


        }
    };

    private static final Client mClient = new UcClient(null, new UcClientInterceptor() {

        @Override
        public void onRebuildHeaders(@NonNull NetworkRequest request, @NonNull Map<String, String> headers) {
            // The superclass builds its headers first, then Accept is set to JSON on top of them.
            super.onRebuildHeaders(request, headers);
            headers.put("Accept", "application/json");
        }
    });


    private static EleRoleRoleApi sRoleApi;

    public static EleRoleRoleApi getRoleApi() {
        // Created on the first call and reused after that.
        if(sRoleApi == null){
            EleRoleUrl.INSTANCE.checkHasInit();
            sRoleApi = buildApi(EleRoleUrl.INSTANCE.getRoleUrl(), EleRoleRoleApi.class);
        }

        return sRoleApi;
    }

    private static EomsApi sEomsApi;

    public static EomsApi getEomsApi(){

        if(sEomsApi == null){
            EleRoleUrl.INSTANCE.checkHasInit();
            sEomsApi = buildApi(EleRoleUrl.INSTANCE.getEomsUrl(), EomsApi.class);
        }
        return sEomsApi;
    }


    private static <T> T buildApi(String url, Class<T> tClass) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setRequestInterceptor(mRequestInterceptor)
                .setClient(mClient)
                .setErrorHandler(new EleRoleErrorHandler())
                .build();
        return restAdapter.create(tClass);
    }

}
