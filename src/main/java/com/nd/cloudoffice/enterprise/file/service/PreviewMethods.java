/*
 * Gives one shared instance that fetches preview data for a document version. preview builds an
 * IPreviewService, chains CacheTransformer's empty transformer and HttpCacheResultFunc onto the
 * call, and subscribes the caller's Subscriber through the inherited toSubscribe.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.FilePreviewModel;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;
import rx.Subscriber;

public class PreviewMethods extends BaseHttp{



    private PreviewMethods() {

    }

    //在访问HttpMethods时创建单例
    private static class SingletonHolder {
        private static final PreviewMethods INSTANCE = new PreviewMethods();
    }

    //获取单例
    public static PreviewMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private IPreviewService getService() {
        // A new client is built for each request under cloudofficeweb/api/, picking up the current
        // JWork address and the getHead headers.
        IPreviewService ltService = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getJWork() + "cloudofficeweb/api/")
                .addHeader(getHead())
                .addDotNetDeserializer(false)
                .build()
                .retrofit().create(IPreviewService.class);
        return ltService;
    }


    /**
     *获取预览的加密路劲
     */
    public void preview(Subscriber<FilePreviewModel> subscriber, long docId, int verNo) {
        // docId and verNo go straight into the query string with no range check.
        Observable observable = getService().preview(docId, verNo)
                .compose(CacheTransformer.<FilePreviewModel>emptyTransformer())
                .map(new HttpCacheResultFunc<FilePreviewModel>());
        toSubscribe(observable, subscriber);
    }

}
