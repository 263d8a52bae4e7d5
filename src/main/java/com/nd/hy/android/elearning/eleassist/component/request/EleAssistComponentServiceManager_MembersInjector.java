package com.nd.hy.android.elearning.eleassist.component.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleAssistComponentServiceManager_MembersInjector implements MembersInjector<EleAssistComponentServiceManager> {
    private final Provider<ServiceClientApi> mServiceClientApiProvider;
    private final Provider<GatewayClientApi> mGatewayClientApiProvider;
    private final Provider<ZzzcClientApi> mZzzcClientApiProvider;
    private final Provider<KeClientApi> mKeClientApiProvider;

    public EleAssistComponentServiceManager_MembersInjector(Provider<ServiceClientApi> mServiceClientApiProvider, Provider<GatewayClientApi> mGatewayClientApiProvider, Provider<ZzzcClientApi> mZzzcClientApiProvider, Provider<KeClientApi> mKeClientApiProvider) {
        // These asserts run only when the JVM enables assertions, so a null provider normally
        // passes here and fails later in injectMembers.
        assert mServiceClientApiProvider != null;
        this.mServiceClientApiProvider = mServiceClientApiProvider;
        assert mGatewayClientApiProvider != null;
        this.mGatewayClientApiProvider = mGatewayClientApiProvider;
        assert mZzzcClientApiProvider != null;
        this.mZzzcClientApiProvider = mZzzcClientApiProvider;
        assert mKeClientApiProvider != null;
        this.mKeClientApiProvider = mKeClientApiProvider;
    }

    @Override
    public void injectMembers(EleAssistComponentServiceManager instance) {
        // A null instance is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field gets its own get() call at injection time. Whether repeated calls return the
        // same client depends on how each provider is scoped.
        instance.mServiceClientApi = mServiceClientApiProvider.get();
        instance.mGatewayClientApi = mGatewayClientApiProvider.get();
        instance.mZzzcClientApi = mZzzcClientApiProvider.get();
        instance.mKeClientApi = mKeClientApiProvider.get();
    }

    public static MembersInjector<EleAssistComponentServiceManager> create(Provider<ServiceClientApi> mServiceClientApiProvider, Provider<GatewayClientApi> mGatewayClientApiProvider, Provider<ZzzcClientApi> mZzzcClientApiProvider, Provider<KeClientApi> mKeClientApiProvider) {
        return new EleAssistComponentServiceManager_MembersInjector(mServiceClientApiProvider, mGatewayClientApiProvider, mZzzcClientApiProvider, mKeClientApiProvider);
    }
}
