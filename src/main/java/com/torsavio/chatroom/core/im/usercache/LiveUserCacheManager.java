/*
 * Wraps a synchronous name-cache lookup for one uid in an Observable that emits a uid and name
 * pair.
 */
package com.torsavio.chatroom.core.im.usercache;

import com.nd.smartcan.frame.exception.BaseException;
import com.torsavio.smartbaseutils.uc.NameCache;

import rx.Observable;
import rx.Subscriber;

/**
 * Display names of chat members, from the user name cache.
 */
public class LiveUserCacheManager {
    private static final LiveUserCacheManager INSTANCE = new LiveUserCacheManager();

    public static LiveUserCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The lookup runs on whatever thread subscribes, since no scheduler is set here, and it runs
     * again for each subscription.
     */
    public Observable<LiveNameValue> getDisplayName(final String uid) {
        return Observable.create(new Observable.OnSubscribe<LiveNameValue>() {
            @Override
            public void call(Subscriber<? super LiveNameValue> subscriber) {
                try {
                    subscriber.onNext(new LiveNameValue(uid, NameCache.instance.getUserNickNameSync(uid)));
                    subscriber.onCompleted();
                } catch (BaseException e) {
                    // A lookup failure still emits a pair, with a null name, and completes, so
                    // subscribers get no onError for it.
                    subscriber.onNext(new LiveNameValue(uid, null));
                    subscriber.onCompleted();
                }
            }
        });
    }
}
