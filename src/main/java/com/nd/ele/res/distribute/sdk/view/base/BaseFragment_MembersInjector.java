/*
 * Fills the injected client API field of a BaseFragment. injectMembers first runs the injector for
 * the parent fragment type, then assigns mClientApi from the provider. The static create method is
 * a factory over the constructor.
 */
package com.nd.ele.res.distribute.sdk.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.res.distribute.sdk.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    // The null checks hold only when assertions are enabled; otherwise a null argument fails
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, then this class's own field, so the parent's state is
    // ready before mClientApi is set.
    supertypeInjector.injectMembers(instance);
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
