/*
 * Returns the client API's delete-praise observable for a commodity with a per-item action
 * attached. Each get() call builds a new instance, and the class holds no fields.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;

import rx.Observable;
import rx.functions.Action1;

public class DelPraise extends BaseResDistributeStore {

    public static DelPraise get() {
        return new DelPraise();
    }

    public Observable<Void> delPraise(String commodityId) {
        return getClientApi().delPraise(commodityId).doOnNext(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                System.out.println("sssssssss111111111111");

            }
        });
    }

}
