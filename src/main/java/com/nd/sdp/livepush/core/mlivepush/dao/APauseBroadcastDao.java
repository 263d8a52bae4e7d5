/*
 * Pauses broadcast bid with a PUT to its pause action; the response carries the resulting status.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.livepush.core.mlivepush.dao.resp.APauseBroadcastResp;

/**
 * 暂停直播
 */
public class APauseBroadcastDao extends BroadcastActionDao<APauseBroadcastResp, String> {
    public APauseBroadcastDao(String bid) {
        super(bid, "pause");
    }
}
