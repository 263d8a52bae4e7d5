/*
 * Retrofit interface for class membership and guardian–student relations. The GET calls read class
 * members, a guardian's classes, students and relations, and the class lists of students and
 * teachers. The two POST calls link a guardian to students, either a list of ids within one class
 * or a single student id. Each call returns an Observable of the decoded response.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.ChildrenResult;
import com.nd.hy.android.elearning.eleassist.component.module.ClassMembersVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassVo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianClassesResult;
import com.nd.hy.android.elearning.eleassist.component.module.PageResultStudentSimpleVo;
import com.nd.hy.android.elearning.eleassist.component.module.RelationVo;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ZzzcClientApi {

    /**
     * Both path segments are required, so a caller must know the class type as well as its id.
     */
    @GET("/v2.0/classes/{class_type}/{class_id}/members")
    Observable<ClassMembersVo> getClasseMembers(@Path("class_type") String class_type, @Path("class_id") String class_id);

    /**
     * 获取监护人的班级列表
     */
    @GET("/v2.0/guardians/{guardian_id}/classes")
    Observable<GuardianClassesResult> getGuardianClasses(@Path("guardian_id") String guardianId);


    @GET("/v3.0/guardians/{guardian_id}/students")
    Observable<PageResultStudentSimpleVo> getGuardiansInfo(@Path("guardian_id") String guardian_id);

    /**
     * The studentIds list is sent as the request body, which the converter writes as a JSON array,
     * while class_id travels as a query parameter.
     */
    @POST("/v1.0/guardians/{guardian_id}/relations")
    Observable<RelationVo> relationsMembers(@Path("guardian_id") String guardian_id, @Query("class_id") String class_id, @Body ArrayList<String> studentIds);

    /**
     * Links one student by id, given as a query parameter, and sends no request body.
     */
    @POST("/v1.0/guardians/{guardian_id}/student/relations")
    Observable<RelationVo> relationsMembersById(@Path("guardian_id") String guardian_id, @Query("student_id") String student_id);


    @GET("/v1.0/users/{guardian_id}/relations")
    Observable<ChildrenResult> getRelatedMemberByGuardian(@Path("guardian_id") String guardianId);

    /**
     * The response body is decoded directly into a Boolean rather than into a view object.
     */
    @GET("/v3.0/users/{user_id}/have_classes")
    Observable<Boolean> haveClasses(@Path("user_id") String user_id);

    @GET("/v3.0/students/classes")
    Observable<List<ClassVo>> getStudnetsClass();

    @GET("/v3.0/teachers/classes")
    Observable<List<ClassVo>> getTeachersClass();
}
