/*
 * Declares the injection targets and holds one process-wide component in a static field. Whatever
 * calls Instance.init supplies the object that EleResDistributeServiceManager's constructor
 * injects through.
 */
package com.nd.ele.res.distribute.sdk.request.depend;

import com.nd.ele.res.distribute.sdk.request.EleResDistributeServiceManager;
import com.nd.ele.res.distribute.sdk.view.base.BaseActivity;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public interface EleResDistributeManagerComponent {
    void inject(EleResDistributeServiceManager eleResDistributeServiceManager);
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    class Instance {
        /**
         * Null until init runs; a later init replaces it for all subsequent get calls.
         */
        static EleResDistributeManagerComponent sEleResDistributeManager;

        public static void init(@NotNull EleResDistributeManagerComponent component) {
            sEleResDistributeManager = component;
        }

        public static EleResDistributeManagerComponent get() {
            return sEleResDistributeManager;
        }
    }

}
