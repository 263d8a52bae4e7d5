/*
 * Declares a Retrofit GET on the service root that returns the role's local name as an RxJava
 * Observable.
 */
package com.nd.sdp.android.ele.role.service.api;

import com.nd.sdp.android.ele.role.model.GetRoleLocalNameVo;

import retrofit.http.GET;

import rx.Observable;

/**
 * desc 获取角色
 */
public interface EleGetRoleApi {
    
    @GET("/")
    Observable<GetRoleLocalNameVo> getRoleName();
}
