/*
 * Retrofit service interface for the appraisal gateway. Each method maps to one HTTP call whose
 * response is deserialised into the Observable's type, and the call runs when the Observable is
 * subscribed. Presenters share one instance obtained through AppComponentFactory. Both
 * getAppraisalList overloads hit the same endpoint and differ only in the type of list_type, since
 * Retrofit writes query values as their string form. A null query value is left out of the URL.
 */
package com.nd.sdp.android.appraise.model;

import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.LabelInfo;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.appraisal.TabConfig;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.ServerTime;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;
import com.nd.sdp.android.appraise.model.remote.request.AppraiseCommitRequest;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 评价服务网关接口
 */
public interface AppraiseGatewayRepository {

    /** 业务的评价模板 */
    @GET("v1/businesses/{biz_id}/templates")
    Observable<AppraiseTemplates> getBizTemplates(@Path("biz_id") String bizId);

    /**
     * 评价列表: containerType 0他人评价 1我的评价 2他人对我的评价 3网教通; listType 页签类型; page从1开始
     */
    @GET("v1/businesses/{biz_id}/appraisals")
    Observable<AppraisalList> getAppraisalList(@Path("biz_id") String bizId, @Query("object_id") String objectId,
                                               @Query("user_id") String userId, @Query("container_type") int containerType,
                                               @Query("list_type") int listType, @Query("page") int page,
                                               @Query("size") int size);

    /** 同上, 页签类型为标签编码(网教通)或类型数字的字符串 */
    @GET("v1/businesses/{biz_id}/appraisals")
    Observable<AppraisalList> getAppraisalList(@Path("biz_id") String bizId, @Query("object_id") String objectId,
                                               @Query("user_id") String userId, @Query("container_type") int containerType,
                                               @Query("list_type") String listType, @Query("page") int page,
                                               @Query("size") int size);

    /** 星级评价项的平均分 */
    @GET("v1/businesses/{biz_id}/statistics")
    Observable<List<StartAppraisalStatistics>> getStarStatistics(@Path("biz_id") String bizId,
                                                                 @Query("object_id") String objectId);

    /** 页签统计 */
    @GET("v1/businesses/{biz_id}/tab_config")
    Observable<TabConfig> getTabConfig(@Path("biz_id") String bizId, @Query("object_id") String objectId,
                                       @Query("user_id") String userId, @Query("container_type") int containerType);

    /** 网教通的标签统计 */
    @GET("v1/businesses/{biz_id}/label_infos")
    Observable<List<LabelInfo>> getLabelInfos(@Path("biz_id") String bizId, @Query("object_id") String objectId);

    /**
     * Creates an appraisal from the request body. The response is parsed as a plain Object, so
     * callers act only on success or error.
     */
    @POST("v1/appraisals")
    Observable<Object> commitAppraise(@Body AppraiseCommitRequest request);

    /**
     * Sends the edited content for the appraisal with this id, using the same request type as
     * creation; the response is handled like commitAppraise.
     */
    @PUT("v1/appraisals/{id}")
    Observable<Object> editAppraise(@Path("id") String id, @Body AppraiseCommitRequest request);

    /** 上传附件的内容服务会话 */
    @GET("v1/upload_sessions")
    Observable<UploadSessionInfo> getUploadSession();

    /**
     * Current time as the server reports it, wrapped in ServerTime.
     */
    @GET("v1/server_time")
    Observable<ServerTime> getServerTime();
}
