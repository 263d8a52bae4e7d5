/*
 * Adapts EleAssistComponentDataModule.provideServiceClientApi to Dagger's Factory interface. get()
 * pulls the context, interceptor and client from the stored providers, calls the module to resolve
 * the service host through its three-level fallback, and refuses a null API. The component wraps
 * this factory in ScopedProvider, so the host is resolved once per component.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleAssistComponentDataModule_ProvideServiceClientApiFactory implements Factory<ServiceClientApi> {
  private final EleAssistComponentDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  /**
   * The module and all three providers must be non-null. The asserts enforce this only when
   * assertions are enabled.
   */
  public EleAssistComponentDataModule_ProvideServiceClientApiFactory(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if(Boolean.FALSE){
         System.out.println(Hack.class);
     }
  }

  @Override
  public ServiceClientApi get() {  
    // This is the ServiceClientApi that BaseFragment and EleAssistComponentServiceManager both
    // receive.
    ServiceClientApi provided = module.provideServiceClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    if (provided == null) {
      // Null is treated as a broken module contract, because callers of a non-@Nullable provider
      // expect a value.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Called once from the component's initialize. It builds only the factory, not the API.
   */
  public static Factory<ServiceClientApi> create(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EleAssistComponentDataModule_ProvideServiceClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
