/*
 * Wires the dependency graph for the assist component. It builds one provider per dependency from
 * EleAssistComponentDataModule and uses them to fill the injected members of
 * EleAssistComponentServiceManager and BaseFragment. A module must be given to the Builder before
 * build(). initialize then creates the context, interceptor and HTTP client providers first,
 * because every client-API factory takes those three providers as arguments. Every provider is
 * wrapped in ScopedProvider, so the module's provide method runs at most once per component
 * instance and its result is shared by all later injections. No API is built until an inject call
 * first asks a provider for its value.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager;
import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager_MembersInjector;
import com.nd.hy.android.elearning.eleassist.component.request.AnalysisClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.AppraiseClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ChannelClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ClassMemberClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.GatewayClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.HomeworkClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.KeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.NoticeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.TasksClientApi;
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
  /**
   * Every provider field is assigned once in initialize, is never reassigned, and is a
   * ScopedProvider.
   */
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  /**
   * Client-API providers. Each one depends on the three shared providers above.
   */
  private Provider<ServiceClientApi> provideServiceClientApiProvider;
  private Provider<GatewayClientApi> provideGatewayClientApiProvider;
  private Provider<ZzzcClientApi> provideZzzcClientApiProvider;
  private Provider<KeClientApi> provideKeClientApiProvider;
  private Provider<AnalysisClientApi> provideAnalysisClientApiProvider;
  private Provider<AppraiseClientApi> provideAppraiseClientApiProvider;
  private Provider<ChannelClientApi> provideChannelClientApiProvider;
  private Provider<ClassMemberClientApi> provideClassMemberClientApiProvider;
  private Provider<HomeworkClientApi> provideHomeworkClientApiProvider;
  private Provider<NoticeClientApi> provideNoticeClientApiProvider;
  private Provider<TasksClientApi> provideTasksClientApiProvider;
  /**
   * Receives all eleven client-API providers, in the order that
   * EleAssistComponentServiceManager_MembersInjector.create expects.
   */
  private MembersInjector<EleAssistComponentServiceManager>
      eleAssistComponentServiceManagerMembersInjector;
  /**
   * Gets a no-op injector plus the ServiceClientApi provider. That provider is the only dependency
   * BaseFragment's injector receives.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * Instances come only from Builder.build, which has already rejected a missing module, so the
   * assert holds.
   */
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

  /**
   * Order matters here. The context, interceptor and client providers must be assigned before the
   * factory calls that read them. Otherwise those factories would store null providers and fail on
   * their first get().
   */
  private void initialize(final Builder builder) {  
    // Context and client are the objects passed to the module's constructor. Scoping keeps
    // whatever the first get() returns.
    this.provideGlobalContextProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideGlobalContextFactory.create(builder.eleAssistComponentDataModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideRequestInterceptorFactory.create(builder.eleAssistComponentDataModule));
    this.provideOkHttpClientProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideOkHttpClientFactory.create(builder.eleAssistComponentDataModule));
    // Each API factory passes the shared context, interceptor and client to the module. The module
    // then decides which interceptor the built API uses.
    this.provideServiceClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideServiceClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideGatewayClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideGatewayClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideZzzcClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideZzzcClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideKeClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideKeClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideAnalysisClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideAnalysisClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideAppraiseClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideAppraiseClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideChannelClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideChannelClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideClassMemberClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideClassMemberClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideHomeworkClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideHomeworkClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideNoticeClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideNoticeClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideTasksClientApiProvider = ScopedProvider.create(EleAssistComponentDataModule_ProvideTasksClientApiFactory.create(builder.eleAssistComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    // Arguments are positional. Reordering them here or in the injector's create would put an API
    // into the wrong member.
    this.eleAssistComponentServiceManagerMembersInjector = EleAssistComponentServiceManager_MembersInjector.create(provideServiceClientApiProvider, provideGatewayClientApiProvider, provideZzzcClientApiProvider, provideKeClientApiProvider, provideAnalysisClientApiProvider, provideAppraiseClientApiProvider, provideChannelClientApiProvider, provideClassMemberClientApiProvider, provideHomeworkClientApiProvider, provideNoticeClientApiProvider, provideTasksClientApiProvider);
    // The raw MembersInjector cast lets the untyped no-op injector fit the parameter type.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideServiceClientApiProvider);
  }

  /**
   * The first call triggers get() on each scoped provider, which builds the client APIs. Later
   * calls reuse the same instances.
   */
  @Override
  public void inject(EleAssistComponentServiceManager eleAssistComponentServiceManager) {  
    eleAssistComponentServiceManagerMembersInjector.injectMembers(eleAssistComponentServiceManager);
  }

  /**
   * BaseActivity receives no dependencies from this component; the no-op injector leaves the
   * instance unchanged.
   */
  @Override
  public void inject(BaseActivity baseActivity) {  
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  /**
   * This may build the ServiceClientApi on first use, and with it the shared context, interceptor
   * and client.
   */
  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  /**
   * Holds the single required module until build() is called.
   */
  public static final class Builder {
    private EleAssistComponentDataModule eleAssistComponentDataModule;
    
    private Builder() {  
      if(Boolean.FALSE){
         System.out.println(Hack.class);
     }
    }
    
    /**
     * Fails fast with IllegalStateException when no module was set, rather than letting initialize
     * hand null to every factory.
     */
    public ProEleAssistComponentComponent build() {  
      if (eleAssistComponentDataModule == null) {
        throw new IllegalStateException("eleAssistComponentDataModule must be set");
      }
      return new DaggerProEleAssistComponentComponent(this);
    }
    
    /**
     * Rejects null at once with NullPointerException. Calling it again replaces the earlier
     * module.
     */
    public Builder eleAssistComponentDataModule(EleAssistComponentDataModule eleAssistComponentDataModule) {  
      if (eleAssistComponentDataModule == null) {
        throw new NullPointerException("eleAssistComponentDataModule");
      }
      this.eleAssistComponentDataModule = eleAssistComponentDataModule;
      return this;
    }
  }
}
