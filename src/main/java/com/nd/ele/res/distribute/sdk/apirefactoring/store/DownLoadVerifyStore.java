/*
 * Wraps the gateway's download check for one resource in one market and returns its Observable
 * unchanged, so callers subscribe to it and handle its results and errors.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;

public class DownLoadVerifyStore extends BaseStore {

    public DownLoadVerifyStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new instance each time, since stores hold no state.
     */
    public static DownLoadVerifyStore get() {
        return new DownLoadVerifyStore();
    }

    public Observable<Map<String,Object>> downloadVerify(String resId,String market){
        return getMarketGatewayClientApi().downloadVerify(resId,market);
    }
}
