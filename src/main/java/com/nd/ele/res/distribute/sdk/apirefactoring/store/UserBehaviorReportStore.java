/*
 * Reports one behavior counter, given by type and function, for a list of resources in a market
 * through the gateway's reportUserBehavior.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class UserBehaviorReportStore extends BaseStore {

    public UserBehaviorReportStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserBehaviorReportStore get() {
        return new UserBehaviorReportStore();
    }

    /**
     * resIds is sent as the request body; the Observable carries no usable item, so success shows
     * only as completion.
     */
    public Observable<Void> reportUserBehavior(String counterType, String counterFunc, List<String> resIds,String marketId){
        return getMarketGatewayClientApi().reportUserBehavior(counterType, counterFunc, resIds,marketId);
    }
}
