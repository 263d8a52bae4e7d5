package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Action1;

public class GetHeaderDown extends BaseResDistributeStore {

    public static GetHeaderDown get() {
        return new GetHeaderDown();
    }

    /**
     * Emits the raw Retrofit response so callers can read its headers. The body is not converted.
     */
    public Observable<Response> getHeader(String id) {
        return getClientApi().getHttpHeader(id).doOnNext(new Action1<Response>() {
            @Override
            public void call(Response voidResponse) {
            }
        });
    }
}
