package com.nd.hy.android.elearning.eleassist.component.store.base;

import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager;
import com.nd.hy.android.elearning.eleassist.component.request.GatewayClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.KeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ZzzcClientApi;

/**
 * Each getter builds a new EleAssistComponentServiceManager per call. Subclasses should not assume
 * the same client instance comes back twice.
 */
public abstract class BaseEleAssistantStore {

    protected ServiceClientApi getServiceClientApi() {
        return new EleAssistComponentServiceManager().getServiceClientApi();
    }

    protected GatewayClientApi getGatewayClientApi() {
        return new EleAssistComponentServiceManager().getGatewayClientApi();
    }

    protected ZzzcClientApi getZzzcClientApi() {
        return new EleAssistComponentServiceManager().getmZzzcClientApi();
    }
    protected KeClientApi getKeClientApi() {
        return new EleAssistComponentServiceManager().getKeClientApi();
    }
}
