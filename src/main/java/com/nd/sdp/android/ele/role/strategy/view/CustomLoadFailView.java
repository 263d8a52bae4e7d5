/*
 * Load-failure view whose retry is bound to the tv_fail view in its layout, so tapping that text
 * calls the given listener's onRetry.
 */
package com.nd.sdp.android.ele.role.strategy.view;

import android.content.Context;
import android.view.View;

import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.RetryListener;

/**
 * 自定义loadfail状态页面
 */

public class CustomLoadFailView extends LoadFailView {
    public CustomLoadFailView(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void setListener(final RetryListener listener) {
        // With no listener, no click handler is attached and tv_fail stays inert.
        if (null == listener) {
            return;
        }

        getView().findViewById(R.id.tv_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRetry();
            }
        });
    }
}
