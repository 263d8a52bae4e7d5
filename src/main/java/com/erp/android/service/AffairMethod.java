/*
 * Wraps the to-do REST endpoints of IAffairsService as one shared instance. Each public method
 * builds a fresh client against the transaction base URL and issues one request. It then passes
 * the response through unchanged, and the request runs once a caller subscribes to the returned
 * Observable.
 */
package com.erp.android.service;

import com.erp.android.entity.OrderListDate;
import com.erp.android.entity.OrderListItem;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;

/**
 * 待办事宜
 */

public class AffairMethod extends ErpComBaseHttp {
    /**
     * The holder class creates the instance only when getInstance first runs, and class loading
     * guarantees it is created once.
     */
    private static class SingletonHolder {
        private static final AffairMethod INSTANCE = new AffairMethod();
    }

    private AffairMethod() {
    }

    public static AffairMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The client is built anew on every call, so the base URL and the office header from getHead
     * are read again for each request.
     */
    private IAffairsService getService() {
        RetrofitHttpClient httpClient = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getTransaction())
                .addHeader(getHead())
                .addDotNetDeserializer(true)
                .addLog(true)
                .build();
        return httpClient.retrofit().create(IAffairsService.class);
    }


    public Observable getTodo(String status) {
        return getService().getTodo(status)
                .compose(CacheTransformer.<OrderListDate>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    public Observable finishTask(String taskId) {
        return getService().finish(taskId)
                .compose(CacheTransformer.<OrderListItem>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    public Observable cancelTask(String taskId) {
        return getService().cancel(taskId)
                .compose(CacheTransformer.<OrderListItem>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    /**
     * taskId fills the source path segment and anotherId fills the target, placing the source
     * ahead of the target. start travels as the rule query.
     */
    public Observable adjustmentTask(String taskId, String anotherId, String start) {
        return getService().adjustment(taskId, anotherId, start)
                .compose(CacheTransformer.<OrderListDate>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }
}
