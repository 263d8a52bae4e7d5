/*
 * Static helpers send GET and POST requests through one shared JSON HTTP client. They return the
 * response decoded as a single entity, a list of entities or a raw string. Every call first
 * flattens its HttpParams into a fresh string map, then asks getJsonClient for the client. That
 * method obtains the client for the workLog key on demand and registers an interceptor that stamps
 * organization, user, language and office headers onto each outgoing request. The client is held
 * only through a weak reference, so once the referent is collected the next call fetches it again
 * and registers the interceptor again.
 */
package com.erp.android.log.http;

import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.http.HttpInterceptor;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.http.RequestBuilderWrapper;
import com.nd.cloud.base.http.RequestWrapper;
import com.nd.cloud.base.http.ResponseWrapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.ErpUserConfig;

public class BizJSONRequest {

    @SuppressWarnings({"ConstantConditions", "ConditionCoveredByFurtherCondition"})
    public BizJSONRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Key handed to JsonHttpClient.getInstance to select the client used for these requests.
     */
    private static final String KTY_HTTP = "workLog";

    /**
     * GET variants decode the body into clazz, and the POST variants also send postBody. Query
     * parameters come from convertParams, so a null params object sends none.
     */
    public static <T> T sendForEntity(String reqPath, HttpParams params, Class<T> clazz) throws Exception {
        return getJsonClient().get(reqPath, convertParams(params), clazz, false);
    }

    public static <T> T sendForEntity(String reqPath, HttpParams params, Object postBody, Class<T> clazz) throws Exception {
        return getJsonClient().post(reqPath, convertParams(params), postBody, clazz, false);
    }

    public static <T> List<T> sendForEntityList(String reqPath, HttpParams params, Class<T> clazz) throws Exception {
        return getJsonClient().getList(reqPath, convertParams(params), clazz, false);
    }

    public static <T> List<T> sendForEntityList(String reqPath, HttpParams params, Object postBody, Class<T> clazz) throws Exception {
        return getJsonClient().postList(reqPath, convertParams(params), postBody, clazz, false);
    }

    /**
     * Decodes the body as a String and, unlike the entity methods, declares only IOException.
     */
    public static String send(String reqPath, HttpParams params) throws IOException {
        return getJsonClient().get(reqPath, convertParams(params), String.class, false);
    }

    /**
     * Always returns a new, non-null map. It is empty when rawPrams or its pairs are null;
     * otherwise it holds a copy of the pairs, so later edits to the HttpParams do not change the
     * map passed to the client.
     */
    private static Map<String, String> convertParams(HttpParams rawPrams) {
        Map<String, String> ret = new HashMap<>();
        if (rawPrams != null) {
            Map<String, String> nvs = rawPrams.toNameValuePairs();
            if (nvs != null) {
                ret.putAll(nvs);
            }
        }
        return ret;
    }

    /**
     * Starts out empty, so the first getJsonClient call always builds and configures the client.
     */
    private static WeakReference<JsonHttpClient> sJsonHttpClient = new WeakReference<>(null);

    /**
     * Synchronized so that two threads finding the reference cleared do not both fetch the client
     * and register interceptors at the same time.
     */
    private static synchronized JsonHttpClient getJsonClient() {
        JsonHttpClient ret = sJsonHttpClient.get();

        if (ret == null) {
            ret = JsonHttpClient.getInstance(KTY_HTTP);
            ret.registerInterceptor(new HttpInterceptor() {
                @Override
                public void beforeRequest(RequestBuilderWrapper builder) {

                    builder.addHeader("Nd-CompanyOrgId", String.valueOf(ErpUserConfig.getInstance().getUcOrganizationId()));
                    builder.addHeader("Nd-CompanyName", ErpUserConfig.getInstance().getUcOrganizationName());
                    String userId = ErpUserConfig.getInstance().getUserCode();
                    builder.addHeader("userId", userId);
                    String acceptLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
                    builder.addHeader("Accept-Language", acceptLanguage);

                    Map<String, String> headers = CloudPersonInfoBz.getNdOfficeHeader();
                    // Office headers are optional, and entries whose value is null or empty are
                    // skipped.
                    if (headers != null) {
                        for (String key : headers.keySet()) {
                            if (!TextUtils.isEmpty(headers.get(key))) {
                                builder.header(key, headers.get(key));
                            }
                        }
                    }
                }

                @Override
                public void afterResponse(ResponseWrapper response) {

                }

                @Override
                public void onFailure(RequestWrapper request, IOException e) {
                    e.printStackTrace();
                }
            });
            sJsonHttpClient = new WeakReference<>(ret);
        }

        return ret;
    }
}
