/*
 * Retrofit call that asks the server to sync one user, given by path id.
 */
package com.nd.sdp.android.ele.role.service.api;

import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

public interface EomsApi {

    @PUT("/v1/users/{user_id}/actions/sync")
    Observable<String> syncUser(@Path("user_id") String userId);
}
