/*
 * Supplies TasksClientApi instances for dependency injection: the constructor stores a module and
 * three providers, and each get() pulls a Context, RequestInterceptor and Client from those
 * providers and passes them to the module's provideTasksClientApi. create is a static shortcut to
 * the constructor. No instance is kept here, so every get() call asks the module again.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.request.TasksClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleAssistComponentDataModule_ProvideTasksClientApiFactory implements Factory<TasksClientApi>{
  private final EleAssistComponentDataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<RequestInterceptor> interceptorProvider;
  
  private final Provider<Client> clientProvider;
  
  public EleAssistComponentDataModule_ProvideTasksClientApiFactory(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    // These checks are Java asserts, so they run only when assertions are enabled; otherwise a
    // null argument is stored and fails later in get().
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
  public TasksClientApi get() {  
    TasksClientApi provided = module.provideTasksClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // A null from the module becomes an immediate NullPointerException with a message instead of
    // reaching the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TasksClientApi> create(EleAssistComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EleAssistComponentDataModule_ProvideTasksClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
