/*
 * Retrofit declarations for the role service. Each method builds one HTTP request and returns an
 * RxJava Observable of the parsed response, and every call sends the tenant code as the query
 * parameter named by TENANT_CODE.
 */
package com.nd.sdp.android.ele.role.service.api;

import com.nd.sdp.android.ele.role.model.RoleBody;
import com.nd.sdp.android.ele.role.model.RoleNameVo;
import com.nd.sdp.android.ele.role.model.RoleResult;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface EleRoleRoleApi {
    /**
     * Shared query key, so all four requests send the tenant code under the same name.
     */
    String TENANT_CODE = "tenant_code";

    @GET("/v1/role/get/{user_id}")
    Observable<RoleNameVo> getRoleName(
            @Path("user_id") String userId,
            @Query(TENANT_CODE) String appName);

    @POST("/v1/admin/role/set/{user_id}")
    Observable<String> setAdminRole(
            @Path("user_id") String userId,
            @Query(TENANT_CODE) String appName,
            @Body RoleBody roleBody);

    @GET("/v1/role/set")
    Observable<String> setRole(
            @Query("role_name") String roleName,
            @Query(TENANT_CODE) String appName);

    @GET("/v1/users/roles/setting")
    Observable<RoleResult> getRoleState(
            @Query("user_id") String userId,
            @Query(TENANT_CODE) String appName);
}
