/*
 * Declares the Retrofit endpoint that fetches a project's setting switches as an Rx stream.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 * 网关接口
 */

public interface GatewayClientApi {

    /**
     * The argument fills the {project_id} path segment, and the reply is parsed as a list of
     * SettingSwitch.
     */
    @GET("/v1/projects/{project_id}/settings")
    Observable<List<SettingSwitch>> getProjectSetting(@Path("project_id") String project_id);


}
