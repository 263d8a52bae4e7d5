/*
 * Declares one Retrofit GET that loads the sections of a channel by id and emits them as a list
 * through an Observable.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface ChannelClientApi {

    @GET("/v2.1/channels/{channel_id}/sections")
    Observable<List<ChannelSectionVo>> getChannelSections(@Path("channel_id") String id);
}
