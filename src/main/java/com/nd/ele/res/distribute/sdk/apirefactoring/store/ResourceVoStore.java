/*
 * Loads the detail of one resource in one market by delegating to the gateway's getResDetail.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

public class ResourceVoStore extends BaseStore {

    public ResourceVoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A fresh store per call; no state is shared between instances.
     */
    public static ResourceVoStore get() {
        return new ResourceVoStore();
    }

    public Observable<ResourceVo> getResDetail(final String resId, String marketId) {

        // The doOnNext stage passes each ResourceVo downstream as it is, so subscribers see the
        // same items and errors as the gateway call.
        return getMarketGatewayClientApi().getResDetail(resId, marketId).doOnNext(new Action1<ResourceVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(ResourceVo resourceVo) {
            }
        });
    }
}
