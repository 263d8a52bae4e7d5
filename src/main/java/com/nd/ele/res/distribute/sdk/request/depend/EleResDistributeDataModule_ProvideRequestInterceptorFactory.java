/*
 * Supplies the Retrofit RequestInterceptor, which can change each outgoing request, to the
 * injection graph by delegating to the module. A null answer is rejected at once.
 */
package com.nd.ele.res.distribute.sdk.request.depend;

import retrofit.RequestInterceptor;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Dagger factory that calls the module's provideRequestInterceptor on every get(); the ScopedProvider that wraps it
 * keeps the one instance.
 */
public final class EleResDistributeDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  /**
   * The module whose provideRequestInterceptor builds each interceptor.
   */
  private final EleResDistributeDataModule module;

  public EleResDistributeDataModule_ProvideRequestInterceptorFactory(EleResDistributeDataModule module) {  
    assert module != null;
    this.module = module;if (false) {  System.out.println(Hack.class);  }
  }

  @Override
  public RequestInterceptor get() {  
    RequestInterceptor provided = module.provideRequestInterceptor();
    // A null fails here, at the injection point, rather than later when the RestAdapter is built
    // with it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static builder that does the same as the constructor, used when the component is wired.
   */
  public static Factory<RequestInterceptor> create(EleResDistributeDataModule module) {  
    return new EleResDistributeDataModule_ProvideRequestInterceptorFactory(module);
  }
}
