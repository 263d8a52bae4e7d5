/*
 * Base class for the store classes: subclasses obtain a ClientApi through getClientApi, which
 * builds a new service manager on every call.
 */
package com.nd.ele.res.distribute.sdk.store.base;

import com.nd.ele.res.distribute.sdk.request.ClientApi;
import com.nd.ele.res.distribute.sdk.request.EleResDistributeServiceManager;

@SuppressWarnings("UseSparseArrays,all")
public abstract class BaseResDistributeStore {

    protected ClientApi getClientApi() {
        return new EleResDistributeServiceManager().getmClientApi();
    }
}
