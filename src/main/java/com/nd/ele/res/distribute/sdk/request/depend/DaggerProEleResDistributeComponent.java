/*
 * Wires the dependency graph for EleResDistributeDataModule. Each module binding is wrapped in a
 * ScopedProvider, so the context, request interceptor, HTTP client and both REST interfaces are
 * created once per component instance and then reused. The two API providers take the context,
 * interceptor and client providers as inputs. The members injectors hand the API providers to the
 * service manager, BaseActivity and BaseFragment. Callers build it through Builder, which refuses
 * to build without a module, and then call the matching inject overload.
 */
package com.nd.ele.res.distribute.sdk.request.depend;

import android.content.Context;

import com.nd.ele.res.distribute.sdk.request.ClientApi;
import com.nd.ele.res.distribute.sdk.request.EleResDistributeServiceManager;
import com.nd.ele.res.distribute.sdk.request.EleResDistributeServiceManager_MembersInjector;
import com.nd.ele.res.distribute.sdk.request.MarketGatewayClientApi;
import com.nd.ele.res.distribute.sdk.view.base.BaseActivity;
import com.nd.ele.res.distribute.sdk.view.base.BaseActivity_MembersInjector;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleResDistributeComponent implements ProEleResDistributeComponent {
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<MarketGatewayClientApi> provideMarketGatewayClientApiProvider;
  private MembersInjector<EleResDistributeServiceManager>
      eleResDistributeServiceManagerMembersInjector;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerProEleResDistributeComponent(Builder builder) {  
    // This is only an assertion; with assertions disabled, a null builder fails inside initialize
    // instead.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
     return new Builder();
  }

  @SuppressWarnings("unchecked")
  // This method is an internal implementation detail to enable creation of static instances
  private void initialize(final Builder builder) {  
     
      // ScopedProvider caches the first result, so the module method runs at most once for this
      // component; that is what @Singleton amounts to here.
      this.provideGlobalContextProvider =
       ScopedProvider.create(EleResDistributeDataModule_ProvideGlobalContextFactory
             .create(builder.eleResDistributeDataModule));
  
 
    
      this.provideRequestInterceptorProvider =
       ScopedProvider.create(EleResDistributeDataModule_ProvideRequestInterceptorFactory
             .create(builder.eleResDistributeDataModule));
  
 
    
      this.provideOkHttpClientProvider =
       ScopedProvider.create(EleResDistributeDataModule_ProvideOkHttpClientFactory
             .create(builder.eleResDistributeDataModule));
  
 
    
      // Must be assigned after the three providers it receives, because the factory stores those
      // references at creation; moving it earlier would hand it null references.
      this.provideClientApiProvider =
       ScopedProvider.create(
           EleResDistributeDataModule_ProvideClientApiFactory.create(
               builder.eleResDistributeDataModule,
               provideGlobalContextProvider,
               provideRequestInterceptorProvider,
               provideOkHttpClientProvider));

      this.provideMarketGatewayClientApiProvider =
       ScopedProvider.create(
           EleResDistributeDataModule_ProvideMarketGatewayClientApiFactory.create(
               builder.eleResDistributeDataModule,
               provideGlobalContextProvider,
               provideRequestInterceptorProvider,
               provideOkHttpClientProvider));
  
 
    
      // The service manager receives both API providers, so injecting it creates ClientApi and
      // MarketGatewayClientApi on first use.
      this.eleResDistributeServiceManagerMembersInjector =
       EleResDistributeServiceManager_MembersInjector.create(provideClientApiProvider,
           provideMarketGatewayClientApiProvider);
  
 
    
      // The no-op injector stands in for superclass members; BaseActivity is given only the
      // ClientApi provider.
      this.baseActivityMembersInjector =
       BaseActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(),
           provideClientApiProvider);
  
 
    
      this.baseFragmentMembersInjector =
       BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(),
           provideClientApiProvider);
  
  }

  @Override
  public void inject(EleResDistributeServiceManager eleResDistributeServiceManager) {  
    eleResDistributeServiceManagerMembersInjector.injectMembers(eleResDistributeServiceManager);
  }

  @Override
  public void inject(BaseActivity baseActivity) {  
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private EleResDistributeDataModule eleResDistributeDataModule;
    
    private Builder() {  
    }
  
    public ProEleResDistributeComponent build() {  
      // The module carries the Context and Client and has no default, so building without calling
      // eleResDistributeDataModule fails here.
      if (eleResDistributeDataModule == null) {
        throw new IllegalStateException("eleResDistributeDataModule must be set");
      }
      return new DaggerProEleResDistributeComponent(this);
    }
  
    public Builder eleResDistributeDataModule(
        EleResDistributeDataModule eleResDistributeDataModule) {
      // Null is rejected at the setter, so the failure points at the caller rather than at build
      // time.
      if (eleResDistributeDataModule == null) {
        throw new NullPointerException("eleResDistributeDataModule");
      }
      this.eleResDistributeDataModule = eleResDistributeDataModule;
      return this;
    }
  }
}
