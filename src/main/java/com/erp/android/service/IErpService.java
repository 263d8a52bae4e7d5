/*
 * Retrofit declaration for the daily task count, resolved against ErpMethod's ServiceHost/ base
 * URL.
 */
package com.erp.android.service;

import com.erp.android.entity.EnTaskNum;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * erp工程接口
 */

public interface IErpService {
    @GET("ToDoList/json/getTaskNumWithToday")
    Observable<EnTaskNum> getTaskNum(@Query("userid") String userId);
}
