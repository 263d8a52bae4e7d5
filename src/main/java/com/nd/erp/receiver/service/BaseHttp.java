package com.nd.erp.receiver.service;

import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import standin.Settings;

/**
 * Base of the receiver services: the address the Retrofit service resolves its methods against
 * (the host's setting component.com.nd.erp.receiver.baseUrl), the request headers, and the threads
 * requests and their results run on.
 */
public class BaseHttp {

    protected static final String BASE_URL = Settings.get("component.com.nd.erp.receiver.baseUrl",
            Settings.server() + "/ServiceHost/SelectPerson/json/");

    /** Requests run on the io scheduler and results arrive on the main thread. */
    protected <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /** The ERP office headers of the signed-in person. */
    protected Map<String, String> getHead() {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }
}
