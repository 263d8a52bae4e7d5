/*
 * Supplies ChannelClientApi instances to a Dagger graph by delegating to
 * EleAssistComponentDataModule. The constructor or create keeps the module and three providers; on
 * each get() it reads a Context, a RequestInterceptor and a Retrofit Client, passes them to
 * provideChannelClientApi and throws if that returns null.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.request.ChannelClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleAssistComponentDataModule_ProvideChannelClientApiFactory implements Factory<ChannelClientApi> {
    private final EleAssistComponentDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EleAssistComponentDataModule_ProvideChannelClientApiFactory(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        // Assertions are usually off at run time, in which case a null here is not caught until
        // get() uses it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        // Never executes because Boolean.FALSE unboxes to false; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChannelClientApi get() {
        // Argument order context, interceptor, client matches the module method; each get() asks
        // the providers again.
        ChannelClientApi provided = module.provideChannelClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ChannelClientApi> create(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleAssistComponentDataModule_ProvideChannelClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
