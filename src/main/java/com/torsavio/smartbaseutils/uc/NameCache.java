/*
 * Resolves a uid to a nickname through the sign-in client and keeps each nickname it finds in a
 * concurrent map, so a uid is looked up only once after it resolves. An empty uid gives an empty
 * string. A uid that is not numeric, or that has no user or no nickname, is not cached and comes
 * back as given. The observable forms run the lookup on the io scheduler and deliver the result on
 * the main thread.
 */
package com.torsavio.smartbaseutils.uc;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.BaseException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * User nicknames by uid, from the sign-in client, kept once found.
 */
public enum NameCache {
    instance;

    private final Map<String, String> names = new ConcurrentHashMap<>();

    public String getUserNickNameSync(String uid) throws BaseException {
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        String name = names.get(uid);
        if (name != null) {
            return name;
        }
        long id;
        try {
            // The uid is trimmed only for parsing, while the cache key stays the untrimmed uid, so
            // " 12" and "12" are cached separately.
            id = Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return uid;
        }
        // This is a blocking call, and any BaseException it raises propagates to the caller.
        User user = UCManager.getInstance().getUserById(id, "", false);
        if (user == null || TextUtils.isEmpty(user.getNickName())) {
            return uid;
        }
        names.put(uid, user.getNickName());
        return user.getNickName();
    }

    public Observable<String> getUserNameObservable(long uid) {
        return getUserNameObservable(String.valueOf(uid));
    }

    public Observable<String> getUserNameObservable(final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Only a BaseException becomes onError; the fallbacks above still emit a
                    // value, so a bad uid yields the uid itself.
                    subscriber.onNext(getUserNickNameSync(uid));
                    subscriber.onCompleted();
                } catch (BaseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
