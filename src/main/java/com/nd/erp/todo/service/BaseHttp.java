package com.nd.erp.todo.service;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.todo.TodoContext;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the task services built on the retrofit wrapper: the request headers of the server in
 * use, and the threads requests and their results run on.
 */
public class BaseHttp {

    /**
     * Requests run on the io scheduler and results arrive on the main thread, so subscribers may
     * update views.
     */
    protected <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /** The cloud office headers on the cloud server, the ERP ones otherwise (as CloudBizJSONRequest sends). */
    protected Map<String, String> getHead() {
        if (TodoContext.isCloudServerUrl()) {
            return CloudPersonInfoBz.getCloudOfficeHeader();
        }
        return CloudPersonInfoBz.getNdOfficeHeader();
    }
}
