/*
 * Declares one Retrofit endpoint that posts a body the caller builds and returns a list of
 * PermissionModel entries for the requested file operations.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.PermissionModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.http.entity.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IPremissionService {
    //判断当前有没有该文件操作的权限
    @POST("persons/pris/checks")
    Observable<HttpResult<List<PermissionModel>>> hasPremission(@Body RequestBody body);
}
