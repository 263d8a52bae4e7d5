/*
 * Dagger component whose implementation, DaggerProEleResDistributeComponent, builds
 * singleton-scoped bindings from EleResDistributeDataModule.
 */
package com.nd.ele.res.distribute.sdk.request.depend;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {EleResDistributeDataModule.class})
@Singleton
public interface ProEleResDistributeComponent extends EleResDistributeManagerComponent {
}
