/*
 * Injection entry points: each overload supplies one screen, or the EventHandler, with what it
 * needs. AppComponentFactory provides the implementation, which creates a new presenter on every
 * call.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment;
import com.nd.sdp.android.appraise.utils.EventHandler;

/**
 * 评价组件的依赖注入入口
 */
public interface AppComponent {
    void inject(WriteAppraisalActivity activity);

    void inject(AppraisalContainerFragment fragment);

    void inject(AppraisalListFragment fragment);

    void inject(EventHandler eventHandler);
}
