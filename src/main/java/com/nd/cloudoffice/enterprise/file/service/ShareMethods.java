/*
 * Gives one shared instance for creating or editing a file share. shareDir posts the caller's
 * RequestBody through a freshly built IShareService, maps the reply with HttpCacheResultFunc after
 * CacheTransformer's empty transformer, and subscribes via the inherited toSubscribe.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;
import rx.Subscriber;

public class ShareMethods extends BaseHttp{



    private ShareMethods() {

    }

    //在访问HttpMethods时创建单例
    private static class SingletonHolder {
        /**
         * Holder idiom: this field is set once, on the first getInstance call.
         */
        private static final ShareMethods INSTANCE = new ShareMethods();
    }

    //获取单例
    public static ShareMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private IShareService getService() {
        IShareService ltService = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getJWork() + "cloudofficeweb/api/")
                .addHeader(getHead())
                .addDotNetDeserializer(false)
                .build()
                .retrofit().create(IShareService.class);
        return ltService;
    }


    /**
     * 创建文件共享
     */
    public void shareDir(Subscriber<String> subscriber, RequestBody body) {
        // Because the Observable is raw, the Subscriber<String> type is not checked against the
        // mapped output.
        Observable observable = getService().shareDir(body)
                .compose(CacheTransformer.<String>emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(observable, subscriber);
    }


}
