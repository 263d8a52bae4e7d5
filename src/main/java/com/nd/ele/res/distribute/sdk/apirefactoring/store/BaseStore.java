/*
 * Base class for the stores, which reach the market gateway only through
 * getMarketGatewayClientApi.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.ele.res.distribute.sdk.request.EleResDistributeServiceManager;
import com.nd.ele.res.distribute.sdk.request.MarketGatewayClientApi;
import com.nd.sdp.imapp.fix.Hack;

public class BaseStore {

    public BaseStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new service manager on every call, so the store keeps and shares no client
     * instance.
     */
    protected MarketGatewayClientApi getMarketGatewayClientApi() {
        return new EleResDistributeServiceManager().getmMarketGatewayClientApi();
    }

}
