package com.nd.hy.android.elearning.eleassist.component.request.depend;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton Dagger component built from EleAssistComponentDataModule; it adds no members of its
 * own and serves the three inject methods it inherits.
 */
@Singleton
@Component(
        modules = {
                EleAssistComponentDataModule.class
        }
)
public interface ProEleAssistComponentComponent extends EleAssistComponentManagerComponent {

}
