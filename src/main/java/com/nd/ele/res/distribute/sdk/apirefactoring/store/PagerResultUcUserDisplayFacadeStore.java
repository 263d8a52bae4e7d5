/*
 * Fetches one page of users who acted on a resource by passing every argument straight to the
 * gateway's getBehaviorUserList. That call puts resId and counterType in the URL path and sends
 * the rest as query parameters.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.ele.res.distribute.sdk.apirefactoring.module.PagerResultUcUserDisplayFacade;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class PagerResultUcUserDisplayFacadeStore extends BaseStore {

    public PagerResultUcUserDisplayFacadeStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PagerResultUcUserDisplayFacadeStore get() {
        return new PagerResultUcUserDisplayFacadeStore();
    }

    /**
     * pageNo and pageSize go through exactly as given, with no range check here.
     */
    public Observable<PagerResultUcUserDisplayFacade> getBehaviorUserList(final String resId, final String counterType, int pageNo, int pageSize, String userType,String marketId) {

        return getMarketGatewayClientApi().getBehaviorUserList(resId, counterType, pageNo, pageSize, userType,marketId);
    }
}
