/*
 * Tells whether the org leaves a function code open to the signed-in user, by fetching the codes
 * that the org has closed for that user from the live server. The enum's single constant serves as
 * a shared instance. check returns an observable that makes the request on the io scheduler each
 * time it is subscribed, and log writes debug output.
 */
package com.nd.sdp.live.core.rbac;

import android.util.Log;

import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Function switches of the org: a code the org has closed for the signed-in user is refused;
 * "pass" is always allowed.
 */
public enum RbacFactory {
    Instance;

    public static final String CODE_PASS = "pass";

    public static class ClosedCodes extends MarsNetEntity {
        @JsonProperty("items")
        public List<String> items = new ArrayList<>();
    }

    /** Emits whether the function of the code is open to the user. */
    public Observable<Boolean> check(final String code) {
        // The pass code answers at once, without a network request.
        if (CODE_PASS.equals(code)) {
            return Observable.just(true);
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The org and user ids are read again on every subscription and joined into
                    // the query without encoding.
                    ClosedCodes closed = MarsBaseDao.request("GET", SmartLiveEnvironment.getLiveServerHost()
                                    + "/api/rbac/closed?org_id=" + SmartLiveSDPManager.instance.getOrgID()
                                    + "&uid=" + SmartLiveSDPManager.instance.getCurrentUserID(), null,
                            MarsBaseDao.MAPPER.getTypeFactory().constructType(ClosedCodes.class));
                    // A null body or a null list counts as nothing closed, so the code is allowed;
                    // only the code itself appearing in the list refuses it.
                    subscriber.onNext(closed == null || closed.items == null || !closed.items.contains(code));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public void log(String msg) {
        Log.d("RbacFactory", msg);
    }
}
