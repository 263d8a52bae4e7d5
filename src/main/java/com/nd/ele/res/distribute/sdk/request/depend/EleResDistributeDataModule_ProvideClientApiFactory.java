/*
 * Backs the ClientApi binding. On each get it pulls the context, interceptor and client from their
 * providers and passes them to EleResDistributeDataModule.provideClientApi. It does no caching
 * itself; the component wraps it in a ScopedProvider for that.
 */
package com.nd.ele.res.distribute.sdk.request.depend;

import android.content.Context;

import com.nd.ele.res.distribute.sdk.request.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleResDistributeDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final EleResDistributeDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleResDistributeDataModule_ProvideClientApiFactory(
      EleResDistributeDataModule module, 
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    // These checks run only when assertions are enabled; with them off, a null provider is stored
    // and fails at the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientApi get() {  
    ClientApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // The binding is not marked nullable, so a null from the module becomes an immediate
    // NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(
      EleResDistributeDataModule module, 
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    return new EleResDistributeDataModule_ProvideClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
