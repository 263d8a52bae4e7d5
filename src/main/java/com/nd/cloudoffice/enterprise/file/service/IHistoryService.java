/*
 * Declares the Retrofit endpoints for a document's version history: a paged list of versions and a
 * call that restores one version. Each endpoint returns an Observable of the server's HttpResult
 * wrapper.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.HistoryFileModel;
import com.nd.cloudoffice.enterprise.file.entity.HistoryFileResponse;

import java.util.concurrent.TimeUnit;

import retrofit.cache.anno.Cache;
import retrofit.http.entity.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paging goes out as pageSize and pageIndex query parameters, while resumeLibDoc fills docId and
 * verId as path segments, with the Java parameter verNo bound to {verId}.
 */
public interface IHistoryService {
    //历史版本列表
    @GET("libdocVer/libDocVers")
    @Cache(time = 5, timeUnit = TimeUnit.MINUTES)
    Observable<HttpResult<HistoryFileModel>> getLibdocVer(@Query("docId") long docId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    //恢复至当前版本
    @GET("libdoc/{docId}/{verId}/resumeLibDoc")
    Observable<HttpResult<HistoryFileResponse>> resumeLibDoc(@Path("docId") long docId, @Path("verId") long verNo);
}
