/*
 * Begins or resumes broadcast bid with a PUT to its begin action, returning the push URL and type.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.livepush.core.mlivepush.dao.resp.ABeginBroadcastResp;

/**
 * 开始(或继续)直播
 */
public class ABeginBroadcastDao extends BroadcastActionDao<ABeginBroadcastResp, String> {
    public ABeginBroadcastDao(String bid) {
        super(bid, "begin");
    }
}
