package com.nd.erp.todo.service;

import com.nd.erp.todo.entity.EnTodoAndTask;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative, so the server comes from the base URL the Retrofit instance was built with.
 */
public interface ITodoListService {
    /**
     * First page: no maxTodoCode or maxTaskCode is sent.
     */
    @GET("api/cloudoffice/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(@Query("userID") String userID,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("pageIndex") int pageIndex,
                                                      @Query("toDemDate") String toDemDate);

    /**
     * Sends maxTodoCode but leaves maxTaskCode out of the query.
     */
    @GET("api/cloudoffice/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(@Query("userID") String userID,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("pageIndex") int pageIndex,
                                                      @Query("toDemDate") String toDemDate,
                                                      @Query("maxTodoCode") int todoCode);

    @GET("api/cloudoffice/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(@Query("userID") String userID,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("pageIndex") int pageIndex,
                                                      @Query("toDemDate") String toDemDate,
                                                      @Query("maxTodoCode") int todoCode,
                                                      @Query("maxTaskCode") int taskCode);

    @GET("api/cloudoffice/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(@Query("userID") String userID,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("pageIndex") int pageIndex,
                                                      @Query("toDemDate") String toDemDate,
                                                      @Query("maxTaskCode") String taskCode);

    /**
     * ERP counterpart of the first-page cloud call, with the same query parameters.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(@Query("userID") String userID,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("toDemDate") String toDemDate);

    /**
     * ERP form that sends maxTodoCode only.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(@Query("userID") String userID,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("toDemDate") String toDemDate,
                                                    @Query("maxTodoCode") int todoCode);

    /**
     * ERP form that sends both max codes.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(@Query("userID") String userID,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("toDemDate") String toDemDate,
                                                    @Query("maxTodoCode") int todoCode,
                                                    @Query("maxTaskCode") int taskCode);

    /**
     * ERP form that sends only maxTaskCode, String-typed for the same overload reason as its cloud
     * twin.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(@Query("userID") String userID,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("toDemDate") String toDemDate,
                                                    @Query("maxTaskCode") String taskCode);
}
