package com.erp.android.service;

import com.erp.android.entity.FormList;
import com.erp.android.entity.OrderListDate;
import com.erp.android.entity.OrderListItem;
import com.erp.android.entity.ThingOrderData;
import com.erp.android.entity.ThingTaskCount;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IAffairsService {
    @GET("HomePage/MGetTaskInfoList.ashx")
    Observable<ThingOrderData> getTaskInfoList(@Query("state") int state, @Query("currPage") int currPage, @Query("pageSize") int pageSize);

    /**
     * Takes the same state query as getTaskInfoList, but returns a count object instead of a page
     * of items.
     */
    @GET("HomePage/MGetTaskInfoCount.ashx")
    Observable<ThingTaskCount> getTaskInfoCount(@Query("state") int state);


    /**
     * 代办
     *
     * @param rule 筛选规则
     */
    @GET("v0.1/todo")
    Observable<OrderListDate> getTodo(@Query("rule") String rule);


    @DELETE("v0.1/todo/{id}")
    Observable<OrderListItem> delete(@Path("id") String id);


    @PUT("v0.1/todo/finish/{id}")
    Observable<OrderListItem> finish(@Path("id") String id);


    @PUT("v0.1/todo/cancel/{id}")
    Observable<OrderListItem> cancel(@Path("id") String id);


    /**
     * The path reads as "move source ahead of target". It also takes a rule query like getTodo,
     * and it returns a whole list instead of one item.
     */
    @PUT("v0.1/todo/adjustment/{source}/ahead_of/{target}")
    Observable<OrderListDate> adjustment(@Path("source") String sourceId, @Path("target") String targetId, @Query("rule") String rule);


    @POST("FormCenter/GetFormApprovalList.ashx")
    Observable<FormList> getFormApprovalList(@Body RequestBody body);
}
