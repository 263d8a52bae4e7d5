/*
 * Fetches the number of people watching broadcast bid with a GET to its members path on the live
 * server; the request object passed in is ignored.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.OnlineMemberResp;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 直播间在线人数
 */
public class GetOnlineMemberDao extends MarsBaseDao<OnlineMemberResp, Object> {
    private final String bid;

    public GetOnlineMemberDao(String bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid + "/members";
    }

    @Override
    protected OnlineMemberResp doNet(Object o) throws DaoException {
        return get();
    }
}
