/*
 * Retrofit interface whose four overloads all call the same GET endpoint and return the to-do list
 * as an Observable. They differ only in which optional max-code query parameters are sent. The
 * date always goes out under the query key toDemDate. EsopListService chooses the overload from
 * which codes are zero, so each added parameter must keep a distinct Java signature.
 */
package com.erp.android.sop.service;

import com.erp.android.sop.entity.EnToDoListItem;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Title:IEsopListService
 * Package:com.erp.android.sop.service
 * Description:SOP模块相关接口
 */

public interface IEsopListService {

    /**
     * @param userID    用户ID
     * @param pageSize  每页条数
     * @param pageIndex 页码
     * @param toDoDate  日期
     * @return Observable<List<EnToDoListItem>> 返回类型
     * @Description: 获取待办事宜列表信息
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String toDoDate);

    /**
     * Adds maxTodoCode as an int, used when only the to-do code is nonzero.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String toDoDate,
            @Query("maxTodoCode") int maxTodoCode);

    /**
     * Sends both codes, used when both are nonzero.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String toDoDate,
            @Query("maxTodoCode") int maxTodoCode,
            @Query("maxTaskCode") int maxTaskCode);

    /**
     * maxTaskCode is typed String so that this signature differs from the int maxTodoCode overload
     * above; callers pass the number as text.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String toDoDate,
            @Query("maxTaskCode") String maxTaskCode);
}
