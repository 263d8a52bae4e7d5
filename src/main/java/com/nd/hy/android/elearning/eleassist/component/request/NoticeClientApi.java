/*
 * Declares one Retrofit GET for received notices, filtered by size, mints and read_status query
 * strings, whose result arrives as a NoticeCountVo through an Observable.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.NoticeCountVo;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface NoticeClientApi {
    @GET("/v0.2/received_notices")
    Observable<NoticeCountVo> receivedNotices(
            @Query("size") String size,
            @Query("mints") String mints,
            @Query("read_status") String read_status);
}
