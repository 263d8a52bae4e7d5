/*
 * Copies a ClientApi and a MarketGatewayClientApi from their providers into the package-visible
 * fields of an EleResDistributeServiceManager. The component builds one through create and calls
 * injectMembers when the manager's constructor runs.
 */
package com.nd.ele.res.distribute.sdk.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleResDistributeServiceManager_MembersInjector
    implements MembersInjector<EleResDistributeServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<MarketGatewayClientApi> mMarketGatewayClientApiProvider;

  public EleResDistributeServiceManager_MembersInjector(
      Provider<ClientApi> mClientApiProvider, Provider<MarketGatewayClientApi> mMarketGatewayClientApiProvider) {  
    // These checks run only when assertions are enabled; with them off, a null provider fails
    // later in injectMembers.
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mMarketGatewayClientApiProvider != null;
    this.mMarketGatewayClientApiProvider = mMarketGatewayClientApiProvider;
  }

  @Override
  public void injectMembers(EleResDistributeServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, but the component passes scoped providers, so repeated
    // injections get the same cached instances.
    instance.mClientApi = mClientApiProvider.get();
    instance.mMarketGatewayClientApi = mMarketGatewayClientApiProvider.get();
  }

  public static MembersInjector<EleResDistributeServiceManager> create(
      Provider<ClientApi> mClientApiProvider, Provider<MarketGatewayClientApi> mMarketGatewayClientApiProvider) {    
    return new EleResDistributeServiceManager_MembersInjector(mClientApiProvider, mMarketGatewayClientApiProvider);
  }
}
