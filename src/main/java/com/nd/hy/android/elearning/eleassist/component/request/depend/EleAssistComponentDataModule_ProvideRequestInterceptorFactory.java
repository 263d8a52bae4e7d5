/*
 * Keeps the module given to create or to the constructor and forwards each request for the
 * RequestInterceptor to provideRequestInterceptor. A null result is refused with a
 * NullPointerException, so no null interceptor is ever handed out.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import retrofit.RequestInterceptor;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Dagger factory that calls the module's provideRequestInterceptor on every get(); the ScopedProvider that wraps it
 * keeps the one instance.
 */
public final class EleAssistComponentDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EleAssistComponentDataModule module;

  public EleAssistComponentDataModule_ProvideRequestInterceptorFactory(EleAssistComponentDataModule module) {  
    // Enforced only when assertions are enabled. Otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;if (false) {  System.out.println(Hack.class);  }
  }

  @Override
  public RequestInterceptor get() {  
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleAssistComponentDataModule module) {  
    return new EleAssistComponentDataModule_ProvideRequestInterceptorFactory(module);
  }
}
