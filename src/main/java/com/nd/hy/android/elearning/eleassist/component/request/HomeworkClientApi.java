/*
 * Retrofit calls for homework data: a paged to-do list returned as TeaHomeWorkVo and a stats
 * summary from stu_homeworks returned as HomeWorkVo.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.HomeWorkVo;
import com.nd.hy.android.elearning.eleassist.component.module.TeaHomeWorkVo;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface HomeworkClientApi {
    /**
     *
     * @param todo_type 待办类型
     * @param limit 限制
     * @param offset 偏移量
     */
    @GET("/v1/homeworks/actions/todo")
    Observable<TeaHomeWorkVo> getTeaHomeworks(@Query("todo_type") String todo_type, @Query("limit") String limit, @Query("offset") String offset);

    /**
     * Takes no arguments, so nothing per call narrows this request.
     */
    @GET("/v1/stu_homeworks/actions/stat")
    Observable<HomeWorkVo> getHomeworkStat();
}
