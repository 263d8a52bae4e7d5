/*
 * Ends broadcast bid with a PUT to its stop action, sending an AStopBroadcastReq that holds the
 * reason as the body.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.livepush.core.mlivepush.dao.req.AStopBroadcastReq;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.AStopBroadcastResp;

/**
 * 结束直播
 */
public class AStopBroadcastDao extends BroadcastActionDao<AStopBroadcastResp, AStopBroadcastReq> {
    public AStopBroadcastDao(String bid) {
        super(bid, "stop");
    }
}
