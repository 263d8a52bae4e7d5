/*
 * Retrofit declarations for the directory and document-list endpoints. Paths are relative to the
 * base URL set in DirectoryHttpMethods. Each call returns an Observable of the HttpResult
 * envelope, which HttpCacheResultFunc unwraps.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.DirectoryModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import retrofit.cache.anno.Cache;
import retrofit.http.entity.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IDirectoryService {
    @Cache(time = 5, timeUnit = TimeUnit.MINUTES)
    @GET("libDir/getLibDirs")
    Observable<HttpResult<List<DirectoryModel>>> getTopDircetory();

    @Cache(time = 5, timeUnit = TimeUnit.MINUTES)
    @GET("libDir/getNextLibDirs/{dirNo}")
    Observable<HttpResult<List<DirectoryModel>>> getSonDircetory(@Path("dirNo") long dirNo);

    @POST("docLoad/getDirAndDocList")
    Observable<HttpResult<List<EnterPriseListModel>>> getDirAndDocList(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("libDir/updateDirName")
    Observable<HttpResult<String>> updateDirName(@Field("dirName") String dirName, @Field("dirNo") long dirNo);

    @POST("libDir/creatOneDir")
    Observable<HttpResult<String>> creatOneDir(@Body RequestBody requestBody);


    /**
     * A GET request that deletes, with the directory number in the path.
     */
    @GET("libDir/delDirByNo/{dirNo}")
    Observable<HttpResult<String>> delDirByNo(@Path("dirNo") long dirNo);

    @POST("docLoad/batchSaveAttention")
    Observable<HttpResult<String>> batchSaveAttention(@Body RequestBody requestBody);

    @POST("docLoad/batchDelAttention")
    Observable<HttpResult<String>> batchDelAttention(@Body RequestBody requestBody);

    /**
     * Takes one long but names its query key dirIds.
     */
    @GET("libDir/batchSaveComDirs")
    Observable<HttpResult<Object>> batchSaveComDirs(@Query("dirIds") long dirId);

    @GET("libDir/delCommonDir")
    Observable<HttpResult<Object>> delCommonDir(@Query("dirId") long dirId);

    /**
     * Sent as ?docId=<id> on a GET request.
     */
    @GET("libDir/saveDocRecent")
    Observable<HttpResult<Object>> saveDocRecent(@Query("docId") long docId);

    @POST("docLoad/saveLoadList")
    Observable<HttpResult<Object>> saveLoadList(@Body RequestBody requestBody);
}
