/*
 * Declares one Retrofit GET endpoint that takes a document id and version number as query
 * parameters and returns a FilePreviewModel inside an HttpResult.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.FilePreviewModel;

import retrofit.http.entity.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IPreviewService {
    //预览文件
    @GET("libchoose/docs/vers/preview")
    Observable<HttpResult<FilePreviewModel>> preview(@Query("docId") long docId, @Query("verNo") int verNo);
}
