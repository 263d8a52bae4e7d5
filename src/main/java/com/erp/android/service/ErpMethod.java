/*
 * Singleton wrapper around IErpService. getTaskNum builds a client on the mobile IOA base URL plus
 * "ServiceHost/", requests the task count for one user and returns the response unchanged.
 */
package com.erp.android.service;

import com.erp.android.entity.EnTaskNum;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;

/**
 * erp工程的接口
 */
public class ErpMethod extends ErpComBaseHttp {

    private static class SingletonHolder {
        private static final ErpMethod INSTANCE = new ErpMethod();
    }

    private ErpMethod() {
    }

    public static ErpMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private IErpService getService() {
        RetrofitHttpClient httpClient = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getMobileIoa() + "ServiceHost/")
                .addHeader(getHead())
                .addDotNetDeserializer(true)
                .addLog(true)
                .addCache(false)
                .build();
        return httpClient.retrofit().create(IErpService.class);
    }

    public Observable getTaskNum(String userId) {
        return getService().getTaskNum(userId)
                .compose(CacheTransformer.<EnTaskNum>emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }
}
