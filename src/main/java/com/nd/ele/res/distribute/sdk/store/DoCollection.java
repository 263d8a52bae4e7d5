/*
 * Passes collect and uncollect requests for a commodity to the client API. Each method returns the
 * call's observable with an empty per-item action, so emitted values pass through unchanged. get()
 * builds a fresh instance, and the class keeps no fields.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;

import rx.Observable;
import rx.functions.Action1;

public class DoCollection extends BaseResDistributeStore {

    public static DoCollection get() {
        return new DoCollection();
    }

    public Observable<Void> doCollection(String commodityId) {
        return getClientApi().doCollection(commodityId).doOnNext(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

            }
        });
    }

    public Observable<Void> delCollection(String commodityId){
        return getClientApi().delCollection(commodityId).doOnNext(new Action1<Void>(){
            @Override
            public void call(Void aVoid) {

            }
        });
    }
}
