package com.nd.sdp.livepush.core.base.dao;

/**
 * Retries a failed request up to the given number of times.
 */
public class Retry extends com.nd.sdp.live.core.base.dao.Retry {
    public Retry(int times) {
        super(times);
    }
}
