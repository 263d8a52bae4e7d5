/*
 * Base for REST resources exposed as Observables. A subclass supplies only the resource URI. get,
 * post, put and delete build the method, URL and body, and call wraps one blocking request that
 * runs on the io scheduler each time the result is subscribed. T is the response type declared by
 * the subclass, such as List<Product> for a product resource.
 */
package com.nd.sdp.live.core.base.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * A REST resource read and written through Observables; T is the response body type.
 */
public abstract class RxDao<T> {
    protected abstract String getResourceUri();

    private Observable<T> call(final String method, final String url, final Object body) {
        // Nothing is sent until subscription, and each subscription sends the request again. That
        // makes repeated subscribing, for example from a retry, issue a new request.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T t = MarsBaseDao.request(method, url, body, MarsBaseDao.typeArgument(RxDao.this.getClass(), RxDao.class));
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // A DaoException from the request ends the stream with onError, so subscribers
                    // handle failures there.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<T> get(Map<String, String> query) {
        // The query map is merged into the URL. The no-argument get passes null for a request with
        // no query.
        return call("GET", MarsBaseDao.url(getResourceUri(), query), null);
    }

    public Observable<T> get() {
        return get(null);
    }

    public Observable<T> post(Object body) {
        return call("POST", getResourceUri(), body);
    }

    public Observable<T> put(Object body) {
        return call("PUT", getResourceUri(), body);
    }

    public Observable<T> delete() {
        return call("DELETE", getResourceUri(), null);
    }
}
