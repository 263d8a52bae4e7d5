/*
 * Singleton wrapper around IToolService for app lists and workbench module configuration. Each
 * method builds a client on the work base URL plus "api/cloudoffice/" with the .NET deserializer
 * off and composes the empty cache transformer. It then unwraps the HttpToolResult envelope
 * through HttpToolResultFunc, so subscribers receive only the data or an ApiException.
 */
package com.erp.android.service;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.ToolBean;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;

/**
 * 应用工程的接口
 */

public class ToolMethod extends ErpComBaseHttp {

    private static class SingletonHolder {
        private static final ToolMethod INSTANCE = new ToolMethod();
    }

    private ToolMethod() {
    }

    public static ToolMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Same base URL as ThindTaskMethod, but with addDotNetDeserializer(false). The client is
     * rebuilt per call, so the headers stay current.
     */
    private IToolService getService() {
        RetrofitHttpClient httpClient = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getwork() + "api/cloudoffice/")
                .addHeader(getHead())
                .addDotNetDeserializer(false)
                .addLog(true)
                .addCache(false)
                .build();
        return httpClient.retrofit().create(IToolService.class);
    }

    /**
     * userId is sent as the key query parameter. A response with code 0 reaches subscribers as an
     * error, not as an empty list.
     */
    public Observable getCommonTool(String userId, String platform) {
        Observable.Transformer<HttpToolResult<List<AppInfoData>>, HttpToolResult<List<AppInfoData>>> cache = CacheTransformer.<HttpToolResult<List<AppInfoData>>>emptyTransformer();

        return getService().getCommonTool(userId, platform)
                .compose(cache)
                .map(new HttpToolResultFunc<>());
    }

    /**
     * The data is typed Object, so a successful save emits whatever data field the server
     * returned. If the whole result was null, it emits null.
     */
    public Observable saveConfig(RequestBody requestBody) {
        Observable.Transformer<HttpToolResult<Object>, HttpToolResult<Object>> cache = CacheTransformer.<HttpToolResult<Object>>emptyTransformer();
        return getService().saveConfig(requestBody)
                .compose(cache)
                .map(new HttpToolResultFunc<>());
    }

    public Observable getConfig(String module) {
        Observable.Transformer<HttpToolResult<ConfigModuleData>, HttpToolResult<ConfigModuleData>> cache =
                CacheTransformer.<HttpToolResult<ConfigModuleData>>emptyTransformer();
        return getService().getConfig(module)
                .compose(cache)
                .map(new HttpToolResultFunc<>());
    }

    /**
     * userId maps to the appId query parameter.
     */
    public Observable getAppList(String userId, String platfrom) {
        Observable.Transformer<HttpToolResult<List<ToolBean>>, HttpToolResult<List<ToolBean>>> cache = CacheTransformer.<HttpToolResult<List<ToolBean>>>emptyTransformer();

        return getService().getAppList(userId, platfrom)
                .compose(cache)
                .map(new HttpToolResultFunc<>());
    }
}
