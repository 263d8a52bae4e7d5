/*
 * Retrofit interface for the market gateway. Each method maps to one HTTP call: @Path values fill
 * the braces in the URL, and @Query values are added as parameters. Each method returns an rx
 * Observable of the decoded response. The string constants name the path and query keys, so
 * annotations and URL templates use the same spelling.
 */
package com.nd.ele.res.distribute.sdk.request;

import com.nd.ele.res.distribute.sdk.apirefactoring.module.PagerResultUcUserDisplayFacade;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.ele.res.distribute.sdk.module.ResourceListInfo;
import com.nd.ele.res.distribute.sdk.module.ResourceType;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface MarketGatewayClientApi {
    /**
     * Each path constant must match a brace name in the URL templates below, e.g. resource_id in
     * /v1/resources/{resource_id}.
     */
    String RES_ID = "resource_id";

    String MARKET_ID = "market_id";

    String COUNTER_TYPE = "counter_type";

    String COUNTER_FUNC = "counter_func";

    String PAGE_NO = "page_no";

    String PAGE_SIZE = "page_size";

    String USER_TYPE = "user_type";

    @GET("/v1/resources/{resource_id}")
    Observable<ResourceVo> getResDetail(@Path(RES_ID) String resId, @Query("market_id") String market_id);

    @GET("/v1/resources/{resource_id}/download")
    Observable<Map<String, Object>> downloadVerify(@Path(RES_ID) String resId, @Query(MARKET_ID) String market);

    @POST("/v1/{counter_type}/{counter_func}/users/resources")
    Observable<Void> reportUserBehavior(@Path(COUNTER_TYPE) String behaviorType, @Path(COUNTER_FUNC) String counterFunc, @Body List<String> operation, @Query(MARKET_ID) String marketId);

    @GET("/v1/resources/types")
    Observable<List<ResourceType>> getResourceType();

    @GET("/v1/resources/{resource_id}/{counter_type}/users/search")
    Observable<PagerResultUcUserDisplayFacade> getBehaviorUserList(
                                                                    @Path(RES_ID) String resId,
                                                                    @Path(COUNTER_TYPE) String counterType,
                                                                    @Query(PAGE_NO) int pageNo, @Query(PAGE_SIZE) int pageSize, @Query(USER_TYPE) String userType, @Query(MARKET_ID) String marketId);

    @GET("/v1/{counter_type}/users/resources")
    Observable<ResourceListInfo> getUserResources(@Path(COUNTER_TYPE) String counterType,
                                                 @Query(PAGE_NO) int pageNo, @Query(PAGE_SIZE) int pageSize, @Query("user_id") String userId, @Query("code") List<String> code, @Query("title") String title);

}
