// Stand-in for the maker's cloud-office library: the bus of tab events. update() tells every
// registered screen that the tab content (badges, counts) should be refreshed; a screen registers
// with init().onNext(action).create(activity) and is dropped when that activity is destroyed.
package com.nd.cloudoffice.library.tabEvent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxTab {
    private static final RxTab INSTANCE = new RxTab();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxTab getInstance() {
        return INSTANCE;
    }

    public static Builder init() {
        return new Builder();
    }

    /** Sends a tab refresh event. */
    public void update() {
        bus.onNext(Boolean.TRUE);
    }

    public static class Builder {
        private Action1 onNext;

        public Builder onNext(Action1 action) {
            this.onNext = action;
            return this;
        }

        /** Subscribes until the activity is destroyed. */
        @SuppressWarnings("unchecked")
        public Subscription create(final Activity activity) {
            final Subscription s = INSTANCE.bus.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext,
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            final Application app = activity.getApplication();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            s.unsubscribe();
                            app.unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle b) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    }
                });
            }
            return s;
        }
    }
}
