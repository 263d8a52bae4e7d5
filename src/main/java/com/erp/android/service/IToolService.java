package com.erp.android.service;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.ToolBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 应用工程的接口
 */

public interface IToolService {
    /**
     * 常用应用列表
     *
     * @param key
     * @param platform
     */
    @GET("AppManageApi/GetMyAppAssemblyList.ashx")
    Observable<HttpToolResult<List<AppInfoData>>> getCommonTool(@Query("key") String key, @Query("platform") String platform);

    /**
     * 保存模块配置信息
     */
    @POST("HomePage/WorkConfigSave.ashx")
    Observable<HttpToolResult<Object>> saveConfig(@Body RequestBody requestBody);

    /**
     * 获取模块配置信息
     */
    @GET("HomePage/GetWorkConfig.ashx")
    Observable<HttpToolResult<ConfigModuleData>> getConfig(@Query("module") String module);

    /**
     * 获取用户自定义应用组和应用项
     *
     * @param appId
     * @param platform
     */
    @GET("AppManageApi/GetAppAssemblyGroup.ashx")
    Observable<HttpToolResult<List<ToolBean>>> getAppList(@Query("appId") String appId, @Query("platform") String platform);
}
