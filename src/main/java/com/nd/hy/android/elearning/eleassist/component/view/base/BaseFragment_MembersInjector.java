/*
 * Dagger-style member injector for BaseFragment. injectMembers first runs the injector for the
 * BaseEleFragment supertype, then sets the fragment's mServiceClientApi field from the provider.
 * Both collaborators come in through create or the constructor and are kept in final fields.
 */
package com.nd.hy.android.elearning.eleassist.component.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;

  private final Provider<ServiceClientApi> mServiceClientApiProvider;

  public BaseFragment_MembersInjector(MembersInjector<BaseEleFragment> supertypeInjector, Provider<ServiceClientApi> mServiceClientApiProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceClientApiProvider != null;
    this.mServiceClientApiProvider = mServiceClientApiProvider;
    // Boolean.FALSE unboxes to false, so the print never runs. The block's only effect is a
    // reference to Hack.class.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance fails here, before the supertype injector is reached.
    if (instance == null) {
      throw new java.lang.NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, then this class's field. get() is called again on every
    // injection.
    supertypeInjector.injectMembers(instance);
    instance.mServiceClientApi = mServiceClientApiProvider.get();
  }

  public static MembersInjector<BaseFragment> create(MembersInjector<BaseEleFragment> supertypeInjector, Provider<ServiceClientApi> mServiceClientApiProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mServiceClientApiProvider);
  }
}
