/*
 * Wraps the directory and document-list endpoints of IDirectoryService for callers that pass an Rx
 * Subscriber. Each method builds the call, applies CacheTransformer.emptyTransformer(), unwraps
 * the HttpResult with HttpCacheResultFunc and passes it to toSubscribe. Results and errors,
 * including the ApiException thrown for codes 0 and -100, arrive on the main thread. Each response
 * that passes the checks overwrites BaseHttp.totalCount.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.DirectoryModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import retrofit2.http.Body;

import rx.Observable;
import rx.Subscriber;

public class DirectoryHttpMethods extends BaseHttp {
    /**
     * Private, so the instance held by SingletonHolder is the only one.
     */
    private DirectoryHttpMethods() {
    }

    //构建单例
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which happens on the first getInstance()
         * call. The JVM's class initialisation makes this creation happen once, even across
         * threads.
         */
        private static final DirectoryHttpMethods INSTANCE = new DirectoryHttpMethods();
    }

    public static DirectoryHttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds a new Retrofit client for every request, so a changed JWork address or header map
     * from getHead() applies to the very next call. The base URL is the JWork value followed by
     * cloudofficeweb/api/.
     */
    private IDirectoryService getService() {
        return new RetrofitHttpClient.Builder().baseUrl(
                CloudConfigManager.getInstance().getJWork() + "cloudofficeweb/api/"
        ).addHeader(getHead()).addDotNetDeserializer(false).build().retrofit().create(IDirectoryService.class);
    }


    /**
     * Requests the top-level directory list. If the data field is null, null is what reaches
     * onNext.
     */
    public void getTopDircetory(Subscriber<List<DirectoryModel>> subscriber) {
        Observable o = getService().getTopDircetory()
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<List<DirectoryModel>>());
        toSubscribe(o, subscriber);
    }

    /**
     * dirNo is placed into the path; for example, 12 gives libDir/getNextLibDirs/12.
     */
    public void getSonDircetory(Subscriber<List<DirectoryModel>> subscriber, long dirNo) {
        Observable o = getService().getSonDircetory(dirNo)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<List<DirectoryModel>>());
        toSubscribe(o, subscriber);
    }

    /**
     * The caller builds the RequestBody and it is posted unchanged. The response's total record
     * count ends up in totalCount.
     */
    public void getDirAndDocList(Subscriber<List<EnterPriseListModel>> subscriber, RequestBody body) {
        Observable o = getService().getDirAndDocList(body)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<List<EnterPriseListModel>>());
        toSubscribe(o, subscriber);
    }

    /**
     * Posts the caller's body to libDir/creatOneDir and delivers the String data.
     */
    public void creatOneDir(Subscriber<String> subscriber, @Body RequestBody body) {
        Observable o = getService().creatOneDir(body)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }
    /**
     * dirName and dirNo go out as form fields, not in a caller-built body.
     */
    public void updateDirName(Subscriber<String> subscriber, String dirName, long dirNo) {
        Observable o = getService().updateDirName(dirName, dirNo)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }

    /**
     * Deletes by putting dirNo into the URL path of a GET request.
     */
    public void delDirByNo(Subscriber<String> subscriber, long dirNo) {
        Observable o = getService().delDirByNo(dirNo)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }

    /**
     * The body is posted unchanged, and a successful call delivers the String data.
     */
    public void batchSaveAttention(Subscriber<String> subscriber, RequestBody requestBody) {
        Observable o = getService().batchSaveAttention(requestBody)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }

    /**
     * Mirrors batchSaveAttention against the batchDelAttention endpoint.
     */
    public void batchDelAttention(Subscriber<String> subscriber, RequestBody requestBody) {
        Observable o = getService().batchDelAttention(requestBody)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }


    /**
     * The single dirId is sent under the query key dirIds; for example, 7 gives
     * libDir/batchSaveComDirs?dirIds=7.
     */
    public void batchSaveComDirs(Subscriber<Object> subscriber, long dirId) {
        Observable o = getService().batchSaveComDirs(dirId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Here the query key is dirId, in the singular.
     */
    public void delCommonDir(Subscriber<Object> subscriber, long dirId) {
        Observable o = getService().delCommonDir(dirId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Sends the document id as the docId query parameter of a GET request.
     */
    public void saveDocRecent(Subscriber<Object> subscriber, long docId) {
        Observable o = getService().saveDocRecent(docId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Posts the caller-built body to docLoad/saveLoadList and delivers the data as a plain Object.
     */
    public void saveLoadList(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable o = getService().saveLoadList(requestBody)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<Object>());
        toSubscribe(o, subscriber);
    }
}
