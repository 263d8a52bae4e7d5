/*
 * Base class for the HTTP service singletons. It moves Rx requests off the main thread, supplies
 * request headers, and unwraps each HttpResult envelope. While unwrapping, it records status flags
 * and the record total in static fields that every subclass writes to.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import retrofit.http.entity.HttpResult;
import retrofit.http.exception.ApiException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseHttp {

    /**
     * Set to true by HttpCacheResultFunc when a response has code -100. Being static, it is shared
     * by all subclasses.
     */
    public static boolean isNotHasPremisses = false;

    /**
     * Total record count of the latest response that got through the checks, whichever subclass
     * sent it; each such response overwrites it.
     */
    public static int totalCount = 0;

    /**
     * Set to true on code -800, but the data of that response is still returned to the caller.
     */
    public static boolean isExit = false;

    /**
     * Network work and unsubscription run on the io scheduler. Results, and any exception thrown
     * while unwrapping, reach the subscriber on the Android main thread.
     */
    protected <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    static class HttpCacheResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(HttpResult<T> httpResult) {
            T t = null;
            // This test fails only for a null result, in which case call returns null.
            if (httpResult instanceof HttpResult) {
                // Code 0 counts as a failure: the subscriber gets onError with an ApiException
                // carrying the server message.
                if (httpResult.getCode() == 0) {
                    throw new ApiException(40003, httpResult.getErrorMessage());
                }
                if (httpResult.getCode() == -800) {
                    isExit = true;
                }
                // Checked after -800 and before the data is read, so a -100 response sets the flag
                // and never updates totalCount.
                if (httpResult.getCode() == -100) {
                    isNotHasPremisses = true;
                    throw new ApiException(40003, httpResult.getErrorMessage());
                }
                totalCount = httpResult.getTotalRecord();
                t = httpResult.getData();
            }
            return t;
        }
    }

    protected Map<String, String> getHead() {
        return CloudPersonInfoBz.getCloudOfficeHeader();
    }

}
