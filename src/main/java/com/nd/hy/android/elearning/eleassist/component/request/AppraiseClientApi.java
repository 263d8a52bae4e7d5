/*
 * Declares one Retrofit GET that lists a student's evaluations between a start and end date, paged
 * by offset and limit.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.EvaluationListVo;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface AppraiseClientApi {
    /**
     * All five arguments are strings, so callers format dates and numbers themselves; a null
     * argument drops that key from the query.
     */
    @GET("/v0.1/student_evaluations")
    Observable<EvaluationListVo> getEvaluations(
            @Query("student_id") String student_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("offset") String offset,
            @Query("limit") String limit);
}
