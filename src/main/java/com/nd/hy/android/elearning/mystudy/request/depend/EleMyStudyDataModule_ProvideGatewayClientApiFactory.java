/*
 * Supplies GatewayClientApi instances to Dagger by forwarding to
 * EleMyStudyDataModule.provideGatewayClientApi. The module and three providers are set once at
 * construction. Each get() pulls a Context, a RequestInterceptor and a Client from those providers
 * and passes them to the module.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.GatewayClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleMyStudyDataModule_ProvideGatewayClientApiFactory implements Factory<GatewayClientApi> {
  private final EleMyStudyDataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RequestInterceptor> interceptorProvider;

  private final Provider<Client> clientProvider;

  public EleMyStudyDataModule_ProvideGatewayClientApiFactory(EleMyStudyDataModule module,
      Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    // These asserts only run when Java assertions are enabled. Otherwise null arguments are stored
    // here and fail later in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  // Boolean.FALSE unboxes to false, so this block never executes. It only keeps a compile-time
  // reference to Hack.
  if(Boolean.FALSE){System.out.println(Hack.class);}
  }

  @Override
  public GatewayClientApi get() {  
    // Nothing is cached: every get() asks the module again, with values freshly taken from each
    // provider.
    GatewayClientApi provided = module.provideGatewayClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // A null from the module is rejected here instead of being handed to the injection target.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GatewayClientApi> create(EleMyStudyDataModule module,
      Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    return new EleMyStudyDataModule_ProvideGatewayClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
