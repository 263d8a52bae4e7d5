// Stand-in for the maker's IM Rx helper: work on the io scheduler, results on the main thread.
package com.nd.sdp.im.common.utils.rx;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RxJavaUtils {
    private RxJavaUtils() {
    }

    /** Whether the subscription is still running. */
    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return o -> o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
