/*
 * Returns the client API's praise observable for a commodity with an empty per-item action, so
 * emissions pass through unchanged. get() builds a new instance, and the class keeps no state.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;

import rx.Observable;
import rx.functions.Action1;

public class DoPraise extends BaseResDistributeStore {

    public static DoPraise get() {
        return new DoPraise();
    }

    public Observable<Void> doPraise(String commodityId) {
        return getClientApi().doPraise(commodityId).doOnNext(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

            }
        });
    }

}
