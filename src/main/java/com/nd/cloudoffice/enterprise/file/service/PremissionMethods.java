/*
 * Gives one shared instance for the file permission check. hasPremission builds an
 * IPremissionService, applies CacheTransformer's empty transformer and HttpCacheResultFunc, and
 * passes the result to the inherited toSubscribe with the caller's Subscriber.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.PermissionModel;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;
import rx.Subscriber;

public class PremissionMethods extends BaseHttp{



    private PremissionMethods() {

    }

    //在访问HttpMethods时创建单例
    private static class SingletonHolder {
        /**
         * Created once, when getInstance first touches the holder class.
         */
        private static final PremissionMethods INSTANCE = new PremissionMethods();
    }

    //获取单例
    public static PremissionMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private IPremissionService getService() {
        // Unlike the other file services, this one resolves under hr/api/ rather than
        // cloudofficeweb/api/. The client is rebuilt on each call, so it picks up the current
        // headers.
        IPremissionService ltService = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getJWork() + "hr/api/")
                .addHeader(getHead())
                .addDotNetDeserializer(false)
                .build()
                .retrofit().create(IPremissionService.class);
        return ltService;
    }



    /**
     * 判断文件是否有操作权限
     */
    public void hasPremission(Subscriber<List<PermissionModel>> subscriber, RequestBody body) {
        Observable observable = getService().hasPremission(body)
                .compose(CacheTransformer.<List<PermissionModel>>emptyTransformer())
                .map(new HttpCacheResultFunc<List<PermissionModel>>());
        toSubscribe(observable, subscriber);
    }
}
