/*
 * Wraps the rename, delete, move/copy and trend endpoints of IFileService in the same pipeline as
 * DirectoryHttpMethods: build the call, compose the empty cache transformer, unwrap the
 * HttpResult, then subscribe with io work and main-thread delivery. It is a lazily created
 * singleton. Its Retrofit service is rebuilt for each request from the current JWork address and
 * headers.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.FileCopyModel;
import com.nd.cloudoffice.enterprise.file.entity.FileTrendModel;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;
import rx.Subscriber;

public class FileHttpMethods extends BaseHttp {

    private FileHttpMethods() {
    }

    //构建单例
    private static class SingletonHolder {
        /**
         * Created once, on the first getInstance() call.
         */
        private static final FileHttpMethods INSTANCE = new FileHttpMethods();
    }

    public static FileHttpMethods getInstance() {
        return FileHttpMethods.SingletonHolder.INSTANCE;
    }

    /**
     * Same base URL and header source as the other service classes, so all of them target one
     * host.
     */
    private IFileService getService() {
        return new RetrofitHttpClient.Builder().baseUrl(
                CloudConfigManager.getInstance().getJWork() + "cloudofficeweb/api/"
        ).addHeader(getHead()).addDotNetDeserializer(false).build().retrofit().create(IFileService.class);
    }

    /**
     * All three values go out as query parameters of the PUT request.
     */
    public void updateFileName(Subscriber<String> subscriber, String docName, long dirNo, long docId) {
        Observable o = getService().updateFileName(docName, dirNo, docId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }

    /**
     * docIds is passed through as a single query string, so the caller decides how several ids are
     * joined.
     */
    public void deleteFile(Subscriber<String> subscriber, String docIds) {
        Observable o = getService().deleteFile(docIds)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }

    /**
     * Sends the target directory, both id strings and the type as query parameters, then unwraps a
     * FileCopyModel list.
     */
    public void getMoveFileName(Subscriber<List<FileCopyModel>> subscriber, long dirNo, String docIds, String dirIds, int type) {
        Observable o = getService().getMoveFileName(dirNo, docIds, dirIds, type)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<List<FileCopyModel>>());
        toSubscribe(o, subscriber);
    }

    /**
     * partDirNo is sent as the parDirNo query parameter, and the body carries the entries to move.
     */
    public void moveFile(Subscriber<String> subscriber, long partDirNo, RequestBody requestBody) {
        Observable o = getService().moveFile(partDirNo, requestBody)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }

    /**
     * Same shape as moveFile, but posted to the copy endpoint.
     */
    public void copyFile(Subscriber<String> subscriber, long partDirNo, RequestBody requestBody) {
        Observable o = getService().copyFile(partDirNo, requestBody)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<String>());
        toSubscribe(o, subscriber);
    }


    /**
     * The caller-built body is posted unchanged, and the trend list comes back with totalCount
     * updated.
     */
    public void getTrends(Subscriber<List<FileTrendModel>> subscriber, RequestBody requestBody) {
        Observable o = getService().getTrends(requestBody)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<List<FileTrendModel>>());
        toSubscribe(o, subscriber);
    }

    public void discuss(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable o = getService().discuss(requestBody)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Deletes one trend, passing its id as a query parameter.
     */
    public void deleteTrendById(Subscriber<Object> subscriber, long trendId) {
        Observable o = getService().deleteTrendById(trendId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<Object>());
        toSubscribe(o, subscriber);
    }
}
