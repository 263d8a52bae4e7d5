/*
 * Wraps the label endpoints in a lazily created singleton. Each public method builds a fresh
 * ILableService, composes the call with CacheTransformer's empty transformer and
 * HttpCacheResultFunc, then hands it to the inherited toSubscribe along with the caller's
 * Subscriber. No state is kept between calls apart from the single instance.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;
import rx.Subscriber;

public class LableHttpMethods extends BaseHttp {



    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LableHttpMethods() {

    }

    //在访问HttpMethods时创建单例
    private static class SingletonHolder {
        /**
         * The JVM initialises this holder once, on the first getInstance call, so exactly one
         * instance is built without locking.
         */
        private static final LableHttpMethods INSTANCE = new LableHttpMethods();
    }

    //获取单例
    public static LableHttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private ILableService getService() {
        // Built anew on every call, so each request reads the current JWork base address and the
        // headers from getHead. Paths resolve under cloudofficeweb/api/.
        ILableService ltService = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getJWork() + "cloudofficeweb/api/")
                .addHeader(getHead())
                .addDotNetDeserializer(false)
                .build()
                .retrofit().create(ILableService.class);
        return ltService;
    }


    /**
     * 添加标签
     */
    public void addLable(Subscriber<LableModel> subscriber, String labName) {
        // The raw Observable type skips generic checks, so the Subscriber's type must match what
        // HttpCacheResultFunc emits.
        Observable observable = getService().addLable(labName)
                .compose(CacheTransformer.<LableModel>emptyTransformer())
                .map(new HttpCacheResultFunc<LableModel>());
        toSubscribe(observable, subscriber);
    }


    /**
     * 标签列表
     */
    public void getlables(Subscriber<List<LableModel>> subscriber, int pagesize, int pageindex) {
        Observable observable = getService().getlables(pagesize, pageindex)
                .compose(CacheTransformer.<List<LableModel>>emptyTransformer())
                .map(new HttpCacheResultFunc<List<LableModel>>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 给文件添加标签
     */
    public void fileAddLable(Subscriber<String> subscriber, RequestBody body) {
        Observable observable = getService().fileAddLable(body)
                .compose(CacheTransformer.<String>emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(observable, subscriber);
    }

}
