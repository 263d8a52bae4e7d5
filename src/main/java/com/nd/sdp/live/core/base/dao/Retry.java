package com.nd.sdp.live.core.base.dao;

import rx.functions.Func2;

/**
 * Retries a failed request up to the given number of times.
 */
public class Retry implements Func2<Integer, Throwable, Boolean> {
    private final int times;

    public Retry(int times) {
        this.times = times;
    }

    @Override
    public Boolean call(Integer attempt, Throwable throwable) {
        return attempt <= times;
    }
}
