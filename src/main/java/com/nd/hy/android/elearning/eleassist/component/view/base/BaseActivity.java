/*
 * Sets up each of this component's activities: when the component graph exists it injects the
 * activity, then shows the layout the subclass names.
 */
package com.nd.hy.android.elearning.eleassist.component.view.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.elearning.eleassist.component.request.depend.EleAssistComponentManagerComponent;
import com.nd.hy.android.elearning.eleassist.component.utils.CustomToast;

/**
 * Base of this component's activities: sets getLayoutId() as the content view.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The component graph may not exist yet; then injection is skipped and any injected fields
        // stay null.
        if (EleAssistComponentManagerComponent.Instance.get() != null) {
            EleAssistComponentManagerComponent.Instance.get().inject(this);
        }
        // Runs after injection, so code reacting to the new content view can already use injected
        // fields.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected void showMessage(CharSequence msg) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToastBottom(this, msg.toString());
        }
    }
}
