/*
 * Lazily created singleton that wraps the version-list and restore calls of IHistoryService in the
 * BaseHttp pipeline. Each request is rebuilt against the JWork address, unwrapped by
 * HttpCacheResultFunc, and delivered on the main thread.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.HistoryFileModel;
import com.nd.cloudoffice.enterprise.file.entity.HistoryFileResponse;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;
import rx.Subscriber;

public class HistoryServiceMethods extends BaseHttp {
    private HistoryServiceMethods() {
    }

    //构建单例
    private static class SingletonHolder {
        private static final HistoryServiceMethods INSTANCE = new HistoryServiceMethods();
    }

    public static HistoryServiceMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Creates a new client for every request, so header changes from getHead() apply right away.
     */
    private IHistoryService getService() {
        return new RetrofitHttpClient.Builder().baseUrl(
                CloudConfigManager.getInstance().getJWork() + "cloudofficeweb/api/"
        ).addHeader(getHead()).addDotNetDeserializer(false).build().retrofit().create(IHistoryService.class);
    }

    /**
     * The data here is a single HistoryFileModel rather than a list. docId, pageSize and pageNum
     * go straight to getLibdocVer.
     */
    public void getLibDocVers(Subscriber<HistoryFileModel> subscriber, long docId, int pageSize, int pageNum) {
        Observable o = getService().getLibdocVer(docId, pageSize, pageNum)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<HistoryFileModel>());
        toSubscribe(o, subscriber);
    }

    /**
     * Restores version verId of document docId and unwraps a HistoryFileResponse.
     */
    public void resumeLibDoc(Subscriber<HistoryFileResponse> subscriber, long docId, long verId) {
        Observable o = getService().resumeLibDoc(docId, verId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<HistoryFileResponse>());
        toSubscribe(o, subscriber);
    }
}
