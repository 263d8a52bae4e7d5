/*
 * Posts and reads setting data at the root path of the adapter's endpoint; the post sends raw
 * bytes and both replies arrive as untyped Object.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.mime.TypedByteArray;

import rx.Observable;

public interface EleGetSettingClientApi {

    @POST("/")
    Observable<Object> postSettingInfo(@Body TypedByteArray body);

    @GET("/")
    Observable<Object> getSettingInfo();
}
