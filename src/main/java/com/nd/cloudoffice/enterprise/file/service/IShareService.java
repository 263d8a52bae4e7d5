/*
 * Declares one Retrofit POST endpoint that sends a body the caller builds to the share route and
 * returns a String result.
 */
package com.nd.cloudoffice.enterprise.file.service;

import okhttp3.RequestBody;

import retrofit.http.entity.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IShareService {
    //创建文件共享，分为创建新文件共享和编辑共享文件
    @POST("libchoose/dirs/docs/share")
    Observable<HttpResult<String>> shareDir(@Body RequestBody body);
}
