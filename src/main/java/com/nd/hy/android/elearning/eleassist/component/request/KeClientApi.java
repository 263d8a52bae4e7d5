/*
 * Retrofit interface for class and guardian reads. The two class calls take no arguments and
 * decode a JSON list into List<ClassNewVo>, and the guardian call puts its argument into the path.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.ClassNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailVo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface KeClientApi {

    @GET("/v1/students/actions/get_my_classes")
    Observable<List<ClassNewVo>> getStudentClasses();

    @GET("/v1/teachers/actions/get_my_classes")
    Observable<List<ClassNewVo>> getTeachersClasses();


    /**
     * The guardianId argument replaces {guardian_id} in the path, and the response is decoded as a
     * list of GuardianDetailVo.
     */
    @GET("/v1/guardians/{guardian_id}/children")
    Observable<List<GuardianDetailVo>> getGuardianChildren(@Path("guardian_id") String guardianId);

}
