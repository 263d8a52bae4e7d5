/*
 * Retrofit interface with two GET calls: one loads the classes of a student whose id fills the
 * path, the other loads class project settings, each as an Observable.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface ClassMemberClientApi {
    @GET("/v1/students/{student_id}/classes")
    Observable<StudentClassVo> getStudentClasses(@Path("student_id") String id);

    @GET("/v1/projects/settings")
    Observable<ClassProjectsSettingsVo> getClassesProjectsSettings();


}
