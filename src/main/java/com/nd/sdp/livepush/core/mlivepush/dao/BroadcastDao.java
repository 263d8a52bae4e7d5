/*
 * Reads or updates one broadcast at /api/broadcasts/{bid} on the live server. A null request sends
 * a GET, and any other broadcast is sent as a PATCH; either way the server's broadcast comes back.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * The pushed broadcast: read it (null request) or change its title, summary and cover.
 */
public class BroadcastDao extends MarsBaseDao<Broadcast, Broadcast> {
    private final int bid;

    public BroadcastDao(int bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid;
    }

    @Override
    protected Broadcast doNet(Broadcast b) throws DaoException {
        return b == null ? get() : patch(b);
    }
}
