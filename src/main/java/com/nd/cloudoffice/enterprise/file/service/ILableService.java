/*
 * Declares the Retrofit endpoints for labels: creating a label from a form field, listing labels
 * page by page, and attaching labels to documents with a body the caller builds.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.LableModel;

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
import retrofit2.http.Query;

import rx.Observable;

/**
 * The list call's query names are lowercase pagesize and pageindex, unlike the history endpoint's
 * camel case. fileAddLable sends its RequestBody unchanged, so the caller sets its content type.
 */
public interface ILableService {
    //添加标签
    @FormUrlEncoded
    @POST("libchoose/label")
    Observable<HttpResult<LableModel>> addLable(@Field("labName") String labName);

    //标签列表
    @GET("libchoose/labels")
    @Cache(time = 5, timeUnit = TimeUnit.MINUTES)
    Observable<HttpResult<List<LableModel>>> getlables(@Query("pagesize") int pagesize, @Query("pageindex") int pageindex);

    //文件添加标签
    @POST("libchoose/docs/labels")
    Observable<HttpResult<String>> fileAddLable(@Body RequestBody body);
}
