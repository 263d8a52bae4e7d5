/*
 * Declares one Retrofit GET for user tasks filtered by status and paged by offset and limit, whose
 * query keys keep a leading dollar sign.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.TaskVo;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface TasksClientApi {
    @GET("/v2/user_tasks")
    Observable<TaskVo> getUserTasks(
            @Query("user_task_status") String user_task_status,
            @Query("$offset") String offset,
            @Query("$limit") String limit);
}
