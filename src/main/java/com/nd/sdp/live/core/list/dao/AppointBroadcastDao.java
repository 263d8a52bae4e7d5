/*
 * Posts a reminder booking or cancellation for one broadcast to that broadcast's appointments
 * resource; the broadcast id comes from setBid, not from the request.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.dao.req.AppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 预约或取消预约直播
 */
public class AppointBroadcastDao extends MarsBaseDao<AppointBroadcastResp, AppointBroadcastReq> {
    private String bid;

    public void setBid(String bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        // The URI is built when the request runs, so setBid must come first; e.g. bid "7" gives
        // host + /api/broadcasts/7/appointments.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid + "/appointments";
    }

    @Override
    protected AppointBroadcastResp doNet(AppointBroadcastReq req) throws DaoException {
        return post(req);
    }
}
