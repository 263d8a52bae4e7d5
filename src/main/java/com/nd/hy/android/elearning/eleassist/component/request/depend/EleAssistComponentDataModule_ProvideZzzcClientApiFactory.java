/*
 * Builds a ZzzcClientApi for dependency injection by passing the values of three providers
 * (context, request interceptor, HTTP client) to the module's provideZzzcClientApi method. The
 * constructor and the static create method only store the module and the providers. No provider is
 * read until get is called, and each get call reads all three again and rejects a null result.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.request.ZzzcClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleAssistComponentDataModule_ProvideZzzcClientApiFactory implements Factory<ZzzcClientApi> {
  private final EleAssistComponentDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleAssistComponentDataModule_ProvideZzzcClientApiFactory(EleAssistComponentDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;if (false) {  System.out.println(Hack.class);  }
  }

  @Override
  public ZzzcClientApi get() {  
    // Providers are read in the order context, interceptor, client, which matches the parameter
    // order of the module method.
    ZzzcClientApi provided = module.provideZzzcClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // A null from the module becomes a NullPointerException here, so get never hands null to its
    // caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor, but typed as Factory<ZzzcClientApi>.
   */
  public static Factory<ZzzcClientApi> create(EleAssistComponentDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    return new EleAssistComponentDataModule_ProvideZzzcClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
