package com.nd.sdp.livepush.core.mlivepush.dao;

import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * 直播心跳: tells the server the broadcast is still being pushed.
 */
public class AMaintainBroadcastDao extends BroadcastActionDao<MarsNetEntity, String> {
    public AMaintainBroadcastDao(String bid) {
        super(bid, "maintain");
    }
}
