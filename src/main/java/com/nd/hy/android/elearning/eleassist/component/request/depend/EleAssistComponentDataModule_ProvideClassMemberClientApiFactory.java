/*
 * Supplies ClassMemberClientApi instances to a Dagger graph by delegating to
 * EleAssistComponentDataModule. The constructor or create holds the module and three providers;
 * every get() fetches a Context, a RequestInterceptor and a Retrofit Client, feeds them to
 * provideClassMemberClientApi and refuses a null result.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.request.ClassMemberClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleAssistComponentDataModule_ProvideClassMemberClientApiFactory implements Factory<ClassMemberClientApi> {
    private final EleAssistComponentDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EleAssistComponentDataModule_ProvideClassMemberClientApiFactory(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        // Only checked when Java assertions are enabled; otherwise nulls are kept and fail once
        // get() runs.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        // Boolean.FALSE unboxes to false, so this block never runs and merely names the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ClassMemberClientApi get() {
        // Nothing is cached, so two get() calls give whatever the module builds each time.
        ClassMemberClientApi provided = module.provideClassMemberClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Same as calling the constructor, typed as the Factory interface.
     */
    public static Factory<ClassMemberClientApi> create(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleAssistComponentDataModule_ProvideClassMemberClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
