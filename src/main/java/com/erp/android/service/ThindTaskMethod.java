/*
 * Singleton wrapper for the HomePage and FormCenter calls of IAffairsService. Each method builds a
 * client on the work base URL plus "api/cloudoffice/", sends one request and returns the response
 * unmapped. It shares that base URL with ToolMethod but keeps the .NET deserializer switched on.
 */
package com.erp.android.service;

import com.erp.android.entity.FormList;
import com.erp.android.entity.ThingOrderData;
import com.erp.android.entity.ThingTaskCount;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;

/**
 * 待办事宜
 */

public class ThindTaskMethod extends ErpComBaseHttp {
    private static class SingletonHolder {
        private static final ThindTaskMethod INSTANCE = new ThindTaskMethod();
    }

    private ThindTaskMethod() {
    }

    public static ThindTaskMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The client is rebuilt on each call, so the headers from getHead and the configured base URL
     * are current for every request.
     */
    private IAffairsService getService() {
        RetrofitHttpClient httpClient = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getwork() + "api/cloudoffice/")
                .addHeader(getHead())
                .addDotNetDeserializer(true)
                .addLog(true)
                .addCache(false)
                .build();
        return httpClient.retrofit().create(IAffairsService.class);
    }

    /**
     * The page parameters pass straight through as the state, currPage and pageSize query values.
     */
    public Observable getTaskInfoList(int state, int currPage, int pageSize) {
        return getService().getTaskInfoList(state, currPage, pageSize)
                .compose(CacheTransformer.<ThingOrderData>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    public Observable getTaskInfoCount(int state) {
        return getService().getTaskInfoCount(state)
                .compose(CacheTransformer.<ThingTaskCount>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    /**
     * The caller builds the request body, which is posted unchanged to
     * FormCenter/GetFormApprovalList.ashx.
     */
    public Observable getFormApprovalList(RequestBody requestBody) {
        return getService().getFormApprovalList(requestBody)
                .compose(CacheTransformer.<FormList>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }
}
