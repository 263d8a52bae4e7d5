package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

public class GetHeaderDown extends BaseResDistributeStore {

    public static GetHeaderDown get() {
        return new GetHeaderDown();
    }

    /**
     * Emits the raw Retrofit response so callers can read its headers. The body type is Void.
     */
    public Observable<Response<Void>> getHeader(String id) {
        return getClientApi().getHttpHeader(id).doOnNext(new Action1<Response<Void>>() {
            @Override
            public void call(Response<Void> voidResponse) {
            }
        });
    }
}
