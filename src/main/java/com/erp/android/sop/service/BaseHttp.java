package com.erp.android.sop.service;

import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the SOP services built on the retrofit wrapper: the ERP request headers, and the threads
 * requests and their results run on.
 */
public class BaseHttp {

    /** Requests run on the io scheduler; results arrive on the main thread. */
    protected <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /** The ERP office headers, as the SOP requests of EsopGetBz send. */
    protected Map<String, String> getHead() {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }
}
