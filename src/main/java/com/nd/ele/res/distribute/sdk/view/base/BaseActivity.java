/*
 * Common activity base that injects dependencies from the SDK's component before setting the
 * subclass's layout.
 */
package com.nd.ele.res.distribute.sdk.view.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.res.distribute.sdk.request.ClientApi;
import com.nd.ele.res.distribute.sdk.request.depend.EleResDistributeManagerComponent;

import javax.inject.Inject;

/**
 * Base of this SDK's activities: injected with the ClientApi, sets getLayoutId() as the content view.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {
    @Inject
    protected ClientApi mClientApi;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // With no component instance set, injection is skipped and mClientApi stays null, so
        // subclasses must not assume it is set.
        if (EleResDistributeManagerComponent.Instance.get() != null) {
            EleResDistributeManagerComponent.Instance.get().inject(this);
        }
        // Comes after injection, so code that runs after this call can rely on mClientApi when a
        // component was present.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
