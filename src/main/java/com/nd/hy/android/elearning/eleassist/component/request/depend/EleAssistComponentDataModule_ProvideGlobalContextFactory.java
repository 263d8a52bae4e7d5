/*
 * Keeps the module given to create or to the constructor and asks it for the Context on each
 * get(). A null from provideGlobalContext becomes an immediate NullPointerException instead of a
 * null being injected.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Dagger factory that calls the module's provideGlobalContext on every get(); the ScopedProvider that wraps it
 * keeps the one instance.
 */
public final class EleAssistComponentDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EleAssistComponentDataModule module;

  public EleAssistComponentDataModule_ProvideGlobalContextFactory(EleAssistComponentDataModule module) {  
    // Enforced only when assertions are enabled. Otherwise a null module shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;if (false) {  System.out.println(Hack.class);  }
  }

  @Override
  public Context get() {  
    Context provided = module.provideGlobalContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(EleAssistComponentDataModule module) {  
    return new EleAssistComponentDataModule_ProvideGlobalContextFactory(module);
  }
}
