/*
 * Fills the injected client API field of a BaseActivity. injectMembers first runs the injector for
 * the parent activity type, then stores a value taken from the provider in mClientApi. The static
 * create method wraps the constructor.
 */
package com.nd.ele.res.distribute.sdk.view.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.res.distribute.sdk.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent type's members are injected first, so the superclass fields are set before this
    // class's own field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
