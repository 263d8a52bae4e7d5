// Stand-in for the maker's e-learning base fragment: creates the view (createView), fills @Restore
// fields from the arguments, registers the @ReceiveEvents methods, then calls afterCreate; Rx
// streams bound through bindLifecycle end with the view; onReadyResume follows each ready resume.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseEleFragment extends Fragment {
    private RxPageDelegate pageDelegate;

    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate();
    }

    protected RxPageDelegate getPageDelegate() {
        if (pageDelegate == null) {
            pageDelegate = generatePageDelegate();
            pageDelegate.setOnReadyResume(new Runnable() {
                @Override
                public void run() {
                    if (isResumed()) {
                        onReadyResume();
                    }
                }
            });
        }
        return pageDelegate;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void onReadyResume() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = createView(inflater, container, savedInstanceState);
        return v != null ? v : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Restorer.restore(this, getArguments());
        afterCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPageDelegate().onResume();
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this);
        getPageDelegate().onDestroy();
        super.onDestroyView();
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return getPageDelegate().bindLifecycle(observable);
    }

    /** Runs the stream on the IO scheduler, delivers on the main thread, and ends it with the page. */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return bindLifecycle(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
            }
        };
    }
}
