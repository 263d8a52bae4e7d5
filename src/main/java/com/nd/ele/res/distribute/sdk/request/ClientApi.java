/*
 * Declares the Retrofit REST endpoints for commodity resources: a download-header probe, a
 * user-session token request, commodity details, comments, likes, favorites and per-user userdata.
 * Every method except getUserdataNoObservable returns an rx Observable, so no request is sent
 * until something subscribes, and failures arrive through onError; the synchronous variant blocks
 * the calling thread and throws instead. Write calls return Observable<Void>, so they carry only
 * completion or error. EleResDistributeDataModule builds the instance once, with the header
 * interceptor and with the host taken from configuration or from PLATFORM.
 */
package com.nd.ele.res.distribute.sdk.request;

import com.nd.ele.res.distribute.sdk.module.CommentListVo;
import com.nd.ele.res.distribute.sdk.module.Commodity;
import com.nd.ele.res.distribute.sdk.module.PraiseListVo;
import com.nd.ele.res.distribute.sdk.module.PulioshCommentVo;
import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo;
import com.nd.ele.res.distribute.sdk.module.UserSessionVo;
import com.nd.ele.res.distribute.sdk.module.UserdataVo;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 客户端接口
 */
public interface ClientApi {
    static final String COMMODITY_ID = "commodity_id";

    /**
     * 通过 id 获取资源的 headers 信息
     *
     * @param res_id
     * @return
     */
    @GET("/download")
    public Observable<Response> getHttpHeader(@Query("id") String res_id);

    /**
     * 获取 jwt 接口
     *
     * @param userSessionVo
     * @return
     */
    @POST("/v1.0/fj_user_sessions")
    public Observable<UserSessionBackVo> getUserSessionsInfo(@Body UserSessionVo userSessionVo);

    /**
     * 获取资源详情
     *
     * @param commodity_id
     * @return
     */
    @GET("/v2.0/commodities/{commodity_id}/full")
    public Observable<Commodity> getResDetail(
            @Path(value = COMMODITY_ID) String commodity_id);


    /**
     * 上传资源用户评论
     *
     * @param commodity_id
     * @return
     */
    @POST("/v2.0/commodities/{commodity_id}/comments")
    public Observable<Void> doPublishComment(
            @Path(value = COMMODITY_ID) String commodity_id,
            @Body final PulioshCommentVo params);


    /**
     * 获取评论列表
     *
     * @param commodity_id
     * @param page
     * @param size
     * @return
     */
    @GET("/v2.0/commodities/{commodity_id}/comments")
    public Observable<CommentListVo> getCommentList(@Path(value = COMMODITY_ID)
                                                    String commodity_id,
                                                    @Query("page") int page,
                                                    @Query("size") int size);

    /**
     * 获取资源的userdata
     *
     * @param user_id
     * @param commodity_id
     * @return
     */
    @GET("/v3.1/users/{user_id}/userdata")
    public Observable<UserdataVo> getUserdata(@Path(value = "user_id") String user_id,
                                              @Query(value = "commodity_id")
                                              String commodity_id);

    /**
     * 资源点赞
     *
     * @param commodity_id
     * @return
     */
    @POST("/v3.0/commodities/{commodity_id}/likes")
    public Observable<Void> doPraise(@Path(value = COMMODITY_ID) String commodity_id);

    /**
     * 取消资源点赞
     *
     * @param commodity_id
     * @return
     */
    @DELETE("/v3.0/commodities/{commodity_id}/likes")
    public Observable<Void> delPraise(@Path(value = COMMODITY_ID)
                                      String commodity_id);

    /**
     * 资源收藏
     *
     * @param commodity_id
     * @return
     */
    @POST("/v3.0/commodities/{commodity_id}/favorites")
    public Observable<Void> doCollection(@Path(value = COMMODITY_ID) String commodity_id);

    /**
     * 取消资源收藏
     *
     * @param commodity_id
     * @return
     */
    @DELETE("/v3.0/commodities/{commodity_id}/favorites")
    public Observable<Void> delCollection(@Path(value = COMMODITY_ID)
                                          String commodity_id);

    /**
     * 资源点赞列表
     *
     * @param commodity_id
     * @param page
     * @param size
     * @return
     */
    @GET("/v3.1/commodities/{commodity_id}/likes")
    public Observable<PraiseListVo> getPraiseList(
            @Path(value = COMMODITY_ID) String commodity_id,
            @Query(value = "page") int page,
            @Query(value = "size") int size);


    /**
     * 同步调用接口，仅限特殊情况使用
     * 获取资源的userdata
     *
     * @param user_id
     * @param commodity_id
     * @return
     */
    @GET("/v3.1/users/{user_id}/userdata")
    public UserdataVo getUserdataNoObservable(@Path(value = "user_id") String user_id,
                                              @Query(value = "commodity_id")
                                              String commodity_id);

}
