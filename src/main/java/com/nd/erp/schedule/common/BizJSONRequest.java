/*
 * Sends JSON GET and POST requests through one shared client and returns the parsed response as
 * one entity or as a list. Each public method turns the optional HttpParams into a map, fetches
 * the client and passes false as the last argument. The client is built lazily in a synchronized
 * getter and held only weakly. Its interceptor adds office login headers, the language, the
 * platform and the device id to every request before it is sent.
 */
package com.nd.erp.schedule.common;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.http.HttpInterceptor;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.http.RequestBuilderWrapper;
import com.nd.cloud.base.http.RequestWrapper;
import com.nd.cloud.base.http.ResponseWrapper;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.erp.android.app.NDApp;

public class BizJSONRequest {
    private static final String KTY_HTTP = "Schedule";
    
    /**
     * Starts empty, so the first getJsonClient call builds the client. Because the reference is
     * weak, the client can be collected, and the next call then rebuilds it along with its
     * interceptor.
     */
    private static WeakReference<JsonHttpClient> sJsonHttpClient = new WeakReference<JsonHttpClient>(null);

    public static <T> T sendForEntity(String url, HttpParams params, Class<T> clazz) throws Exception {
        return getJsonClient().get(url, convertParams(params), clazz, false);
    }

    /**
     * This overload sends requestEntity through the client's post together with the parameter map,
     * instead of using get.
     */
    public static <T> T sendForEntity(String url, HttpParams params, Object requestEntity, Class<T> clazz) throws Exception {
        return getJsonClient().post(url, convertParams(params), requestEntity, clazz, false);
    }

    public static <T> List<T> sendForEntityList(String url, HttpParams params, Class<T> clazz) throws Exception {
        return getJsonClient().getList(url, convertParams(params), clazz, false);
    }

    /**
     * A null params gives a null map, so callers may leave out parameters. Otherwise the
     * HttpParams' own map is handed over, not a copy.
     */
    private static Map<String, String> convertParams(HttpParams params) {
        return params == null ? null : params.toNameValuePairs();
    }

    /**
     * Synchronized so that concurrent first calls do not each build a client and register an
     * interceptor.
     */
    private static synchronized JsonHttpClient getJsonClient() {
        JsonHttpClient ret = sJsonHttpClient.get();
        if (ret == null) {
            ret = JsonHttpClient.getInstance(KTY_HTTP);
            ret.registerInterceptor(new HttpInterceptor() {

                @Override
                public void beforeRequest(RequestBuilderWrapper builder) {
                    Map<String, String> headers;
                    // The header set depends on SysContext.isCloud, which is fixed once, when
                    // SysContext loads.
                    if (SysContext.isCloud) {
                        headers = CloudPersonInfoBz.getCloudOfficeHeader();
                    } else {
                        headers = CloudPersonInfoBz.getNdOfficeHeader();
                    }
                    String acceptLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
                    builder.addHeader("Accept-Language", acceptLanguage);

                    if (headers != null) {
                        Set<String> keys = headers.keySet();
                        for (String key : keys) {
                            builder.header(key, headers.get(key));
                        }
                    }
                    builder.addHeader("OSTYPE", "android");
                    builder.addHeader("DEVICEUUID", NDApp.getDeviceUUIDSHA());
                }

                @Override
                public void afterResponse(ResponseWrapper response) {

                }

                @Override
                public void onFailure(RequestWrapper request, IOException e) {
                    e.printStackTrace();
                }

            });
            sJsonHttpClient = new WeakReference<JsonHttpClient>(ret);
        }
        return ret;
    }

}
