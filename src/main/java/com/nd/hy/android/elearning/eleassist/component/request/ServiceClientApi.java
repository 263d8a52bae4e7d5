/*
 * Retrofit interface for user, role, notice and home page setting calls. Almost every method sends
 * the tenant through the tenant_code query parameter, and most also put the user id into the path.
 * The GET calls decode their responses into view objects. The PUT calls send a @Body that the
 * adapter's converter serializes.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.NoticeVo;
import com.nd.hy.android.elearning.eleassist.component.module.PageResultUserRoleVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleResult;
import com.nd.hy.android.elearning.eleassist.component.module.UserInfoVo;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ServiceClientApi {

    /**
     * Query-parameter names collected as constants; the annotated methods below write their names
     * inline instead.
     */
    String TENANT_ID = "tenant_id";

    String PAGE_NO = "page_no";
    String PAGE_SIZE = "page_size";


    String PAGE="page";
    String SIZE="size";

    /**
     * Unlike getRoleStateStore, which passes user_id as a query parameter, this call puts it into
     * the path.
     */
    @GET("/v1/role/get/{user_id}")
    Observable<PageResultUserRoleVo> getCurrentRoleStore(@Path("user_id") String user_id, @Query("tenant_code") String tenant_code);

    @GET("/v1/users/roles/setting")
    Observable<RoleResult> getRoleStateStore(@Query("user_id") String user_id, @Query("tenant_code") String tenant_code);

    @GET("/v1/users/{user_id}")
    Observable<UserInfoVo> getUsersInfo(@Path("user_id") String user_id, @Query("tenant_code") String tenant_code);

    /**
     * The same URL as getUsersInfo, but sent as a PUT; the converter serializes userInfoVo as the
     * request body, and the response is decoded as the updated UserInfoVo.
     */
    @PUT("/v1/users/{user_id}")
    Observable<UserInfoVo> putUsersInfo(@Path("user_id") String user_id, @Query("tenant_code") String tenant_code, @Body UserInfoVo userInfoVo);

    @GET("/v1/users/{user_id}/notices")
    Observable<NoticeVo> getNotices(@Path("user_id") String user_id, @Query("tenant_code") String tenant_code);

    /**
     * The home page's setting items (name, icon, default value, the request that counts them) of a
     * tenant for a role.
     */
    @GET("/v1/app_index_settings")
    Observable<AppIndexSettingListVo> getAppIndexSettingList(@Query("tenant_code") String tenant_code, @Query("role_type") String role_type);

    /**
     * Records that the user agreed to the disclaimer of the version in the body.
     */
    @PUT("/v1/users/{user_id}/disclaimer_configs")
    Observable<Void> putDisclaimerConfigs(@Path("user_id") String user_id, @Query("tenant_code") String tenant_code, @Body Map<String, String> version);

    /**
     * A member class of an interface is implicitly public and static, so these names are reached
     * as ServiceClientApi.Fields.PAGE_SIZE, separate from the outer PAGE_SIZE constant.
     */
    class Fields{

        public static final String PAGE_INDEX = "page_index";
        public static final String PAGE_SIZE = "page_size";

        public static final String TYPE_VALUE = "type_value";

    }
}
