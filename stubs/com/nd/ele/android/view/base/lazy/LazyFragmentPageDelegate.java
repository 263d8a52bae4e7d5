// Stand-in for the maker's lazy page delegate: the page becomes ready (onReadyResume) only after
// its component's start has finished (LazyInitManager).
package com.nd.ele.android.view.base.lazy;

import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.functions.Action1;

public class LazyFragmentPageDelegate extends RxPageDelegate {
    private final String componentKey;
    private boolean ready;

    public LazyFragmentPageDelegate(Fragment fragment, Object page, String componentKey) {
        this.componentKey = componentKey;
    }

    @Override
    public void onResume() {
        if (ready) {
            super.onResume();
            return;
        }
        LazyInitManager.getReadyObservable(componentKey).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                ready = true;
                LazyFragmentPageDelegate.super.onResume();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ready = true;
                LazyFragmentPageDelegate.super.onResume();
            }
        });
    }
}
