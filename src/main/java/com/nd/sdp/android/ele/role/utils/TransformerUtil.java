/*
 * Provides two reusable RxJava transformers: one moves subscription to the SchedulerCompat io
 * scheduler and delivers results on the Android main thread, the other turns a Boolean trigger
 * into the logged-in user's id. Callers compose them onto their own chains. The uid transformer
 * emits nothing unless the trigger is true and a user is logged in at that moment.
 */
package com.nd.sdp.android.ele.role.utils;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.zen.android.executor.pool.rx.SchedulerCompat;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TransformerUtil {

    /**
     * This is a single raw-typed instance shared by every getIoTransformer call. It changes only
     * the schedulers and never the items, so one object can serve every element type through the
     * unchecked cast below.
     */
    private static final Observable.Transformer sIoTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable)observable).subscribeOn(SchedulerCompat.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static Observable.Transformer<Boolean, String> getUidTransformer() {
        return new Observable.Transformer<Boolean, String>() {
            @Override
            public Observable<String> call(Observable<Boolean> originObservable) {
                return originObservable.filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isNeedUid) {
                        return isNeedUid;
                    }
                }).filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isNeedUid) {
                        return UCManagerUtil.isUserLogin();
                    }
                }).flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isUserLogin) {
                        return Observable.just(UCManagerUtil.getUserId());
                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer<T, T> getIoTransformer() {
        return (Observable.Transformer<T, T>) sIoTransformer;
    }
}
