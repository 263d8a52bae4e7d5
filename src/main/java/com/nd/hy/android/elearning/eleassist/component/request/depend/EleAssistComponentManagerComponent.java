/*
 * Declares the objects that can be injected (the service manager, the base fragment and the base
 * activity) and keeps one process-wide component in a static slot. Instance.init stores the
 * component and Instance.get returns it. As a result, get returns null until init has run, and a
 * later init replaces the component stored before it.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseActivity;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

public interface EleAssistComponentManagerComponent {
    void inject(EleAssistComponentServiceManager manager);

    void inject(BaseFragment baseFragment);

    void inject(BaseActivity baseActivity);

    class Instance {
        private static EleAssistComponentManagerComponent sEleCourseManager;

        public Instance() {
            if (false) {  System.out.println(Hack.class);  }
        }

        public synchronized static void init(@NotNull EleAssistComponentManagerComponent manager) {
            sEleCourseManager = manager;
        }

        public static EleAssistComponentManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
