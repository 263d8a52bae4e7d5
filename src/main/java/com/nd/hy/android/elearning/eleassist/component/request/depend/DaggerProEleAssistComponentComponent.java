package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager;
import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager_MembersInjector;
import com.nd.hy.android.elearning.eleassist.component.request.GatewayClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.KeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ZzzcClientApi;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseActivity;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleAssistComponentComponent implements ProEleAssistComponentComponent {
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ServiceClientApi> provideServiceClientApiProvider;
  private Provider<GatewayClientApi> provideGatewayClientApiProvider;
  private Provider<ZzzcClientApi> provideZzzcClientApiProvider;
  private Provider<KeClientApi> provideKeClientApiProvider;
  private MembersInjector<EleAssistComponentServiceManager>
      eleAssistComponentServiceManagerMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerProEleAssistComponentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if(Boolean.FALSE){
         System.out.println(Hack.class);
     }
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideGlobalContextProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideGlobalContextFactory.create(builder.eleAssistComponentDataModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideRequestInterceptorFactory.create(builder.eleAssistComponentDataModule));
    this.provideOkHttpClientProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideOkHttpClientFactory.create(builder.eleAssistComponentDataModule));
    this.provideServiceClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideServiceClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideGatewayClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideGatewayClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideZzzcClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideZzzcClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideKeClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideKeClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.eleAssistComponentServiceManagerMembersInjector = EleAssistComponentServiceManager_MembersInjector.create(provideServiceClientApiProvider, provideGatewayClientApiProvider, provideZzzcClientApiProvider, provideKeClientApiProvider);
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideServiceClientApiProvider);
  }

  @Override
  public void inject(EleAssistComponentServiceManager eleAssistComponentServiceManager) {  
    eleAssistComponentServiceManagerMembersInjector.injectMembers(eleAssistComponentServiceManager);
  }

  @Override
  public void inject(BaseActivity baseActivity) {  
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private EleAssistComponentDataModule eleAssistComponentDataModule;
    
    private Builder() {  
      if(Boolean.FALSE){
         System.out.println(Hack.class);
     }
    }
    
    public ProEleAssistComponentComponent build() {  
      if (eleAssistComponentDataModule == null) {
        throw new IllegalStateException("eleAssistComponentDataModule must be set");
      }
      return new DaggerProEleAssistComponentComponent(this);
    }
    
    public Builder eleAssistComponentDataModule(EleAssistComponentDataModule eleAssistComponentDataModule) {  
      if (eleAssistComponentDataModule == null) {
        throw new NullPointerException("eleAssistComponentDataModule");
      }
      this.eleAssistComponentDataModule = eleAssistComponentDataModule;
      return this;
    }
  }
}
