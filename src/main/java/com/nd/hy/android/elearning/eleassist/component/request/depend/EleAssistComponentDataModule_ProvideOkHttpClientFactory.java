/*
 * Keeps the module given to create or to the constructor and asks it for the HTTP Client on each
 * get(). A null from provideOkHttpClient becomes an immediate NullPointerException rather than a
 * null client being injected.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import retrofit.client.Client;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Dagger factory that calls the module's provideOkHttpClient on every get(); the ScopedProvider that wraps it
 * keeps the one instance.
 */
public final class EleAssistComponentDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleAssistComponentDataModule module;

  public EleAssistComponentDataModule_ProvideOkHttpClientFactory(EleAssistComponentDataModule module) {  
    // Checked only when assertions are enabled. Without them, a null module fails with a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;if (false) {  System.out.println(Hack.class);  }
  }

  @Override
  public Client get() {  
    Client provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EleAssistComponentDataModule module) {  
    return new EleAssistComponentDataModule_ProvideOkHttpClientFactory(module);
  }
}
