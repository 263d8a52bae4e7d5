// Stand-in for the maker's lazy component start: each component puts the Observable that tells
// when it has finished its start; pages of the component wait for it.
package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class LazyInitManager {
    private static final Map<String, Observable<Boolean>> READY = new HashMap<>();

    private LazyInitManager() {
    }

    public static synchronized void putReadyObservable(String key, Observable<Boolean> ready) {
        READY.put(key, ready.cache());
    }

    /** The component's ready signal, or true at once when it registered none. */
    public static synchronized Observable<Boolean> getReadyObservable(String key) {
        Observable<Boolean> o = READY.get(key);
        return o == null ? Observable.just(true) : o;
    }
}
