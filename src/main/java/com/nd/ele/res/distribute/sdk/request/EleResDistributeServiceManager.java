/*
 * Holds the two REST interfaces, which the registered component fills in as soon as the
 * constructor runs.
 */
package com.nd.ele.res.distribute.sdk.request;

import com.nd.ele.res.distribute.sdk.request.depend.EleResDistributeManagerComponent;

import javax.inject.Inject;

public class EleResDistributeServiceManager {

    @Inject
    ClientApi mClientApi;

    @Inject
    MarketGatewayClientApi mMarketGatewayClientApi;

    public EleResDistributeServiceManager() {
        // Instance.init must run first; otherwise get returns null and this line throws.
        EleResDistributeManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getmClientApi() {
        return mClientApi;
    }

    public MarketGatewayClientApi getmMarketGatewayClientApi() {
        return mMarketGatewayClientApi;
    }

}
