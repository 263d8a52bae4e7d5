/*
 * Retrofit interface for three gateway reads. Each GET call returns an RxJava Observable of the
 * decoded response, and its String argument replaces the braced placeholder in the path.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.CurrentRoleVo;
import com.nd.hy.android.elearning.eleassist.component.module.RecommendsKeyVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface GatewayClientApi {

    /**
     * Shared query-parameter names; none of the three methods below uses them.
     */
    String TENANT_ID = "tenant_id";
    String PAGE_NO = "page_no";
    String PAGE_SIZE = "page_size";

    @GET("/v1/recommends/kvs/{key}")
    Observable<RecommendsKeyVo> getRecommendKeyStore(@Path("key") String key);

    @GET("/v1/user_role/{user_role_code}/role_relation_info")
    Observable<RoleRelationInfoVoV2> getRoleRelationInfoStore(@Path("user_role_code") String userRoleCode);

    /**
     * The argument, although named key, fills the {user_id} path segment.
     */
    @GET("/v1/users/{user_id}/extinfos/identity")
    Observable<CurrentRoleVo> getRoleStateStore(@Path("user_id") String key);
}
