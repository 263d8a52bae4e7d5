/*
 * Declares one Retrofit GET that loads a user's lesson assessment summaries for a subject and
 * query time, emitted as AssessmentSummariesVo through an Observable.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.AssessmentSummariesVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface AnalysisClientApi {
    /**
     * userId replaces {user_id} in the path; the other two become query keys.
     */
    @GET("/v1/users/{user_id}/lesson_assessment_summaries")
    Observable<AssessmentSummariesVo> getLessonAssessmentSummaries(
            @Path("user_id") String userId,
            @Query("subject_id") String subjectId,
            @Query("query_time") String query_time);
}
