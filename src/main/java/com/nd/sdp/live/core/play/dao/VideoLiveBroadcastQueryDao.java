/*
 * Fetches one broadcast's details from the live server by its id, either synchronously through
 * doNet or as an Rx observable.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 单个直播详情
 */
public class VideoLiveBroadcastQueryDao extends MarsBaseDao<VideoLiveBroadcast, Object> {
    private final String bid;

    public VideoLiveBroadcastQueryDao(String bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid;
    }

    @Override
    protected VideoLiveBroadcast doNet(Object o) throws DaoException {
        return get();
    }

    /**
     * Shorthand that passes null as the request argument, which doNet ignores anyway.
     */
    public rx.Observable<VideoLiveBroadcast> getObservable() {
        return getObservable(null);
    }
}
