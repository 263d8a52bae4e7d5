// Stand-in for the maker's state-view library: the page shown when loading failed; a tap on it retries.
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LoadFailView {
    private final View view;

    public LoadFailView(Context context, int layout) {
        this.view = LayoutInflater.from(context).inflate(layout, null);
    }

    public View getView() {
        return view;
    }

    public void setListener(final RetryListener listener) {
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }
}
