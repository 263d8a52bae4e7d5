package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.request.depend.EleAssistComponentManagerComponent;

import javax.inject.Inject;

public class EleAssistComponentServiceManager {


    @Inject
    protected ServiceClientApi mServiceClientApi;
    @Inject
    protected GatewayClientApi mGatewayClientApi;
    @Inject
    protected ZzzcClientApi mZzzcClientApi;
    @Inject
    protected KeClientApi mKeClientApi;

    /**
     * Each client field is filled only by this inject call, so every getter returns whatever the
     * shared component's providers supplied when this manager was constructed.
     */
    public EleAssistComponentServiceManager() {
        EleAssistComponentManagerComponent.Instance.get().inject(this);
    }


    public ServiceClientApi getServiceClientApi() {
        return mServiceClientApi;
    }

    public GatewayClientApi getGatewayClientApi() {
        return mGatewayClientApi;
    }

    public ZzzcClientApi getmZzzcClientApi() {
        return mZzzcClientApi;
    }

    public KeClientApi getKeClientApi() {
        return mKeClientApi;
    }

}
