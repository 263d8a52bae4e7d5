// Stand-in for the maker's e-learning base activity: fills @Restore fields from the intent extras,
// registers the @ReceiveEvents methods, calls onBaseCreate then afterCreate; Rx streams bound
// through bindLifecycle end with the activity.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseEleCompatActivity extends AppCompatActivity {
    private final RxPageDelegate pageDelegate = new RxPageDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Restorer.restore(this, getIntent() == null ? null : getIntent().getExtras());
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id, Class<T> type) {
        View v = findViewById(id);
        return type.isInstance(v) ? (T) v : null;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        return (T) findViewById(id);
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return pageDelegate.bindLifecycle(observable);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        pageDelegate.onDestroy();
        super.onDestroy();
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
