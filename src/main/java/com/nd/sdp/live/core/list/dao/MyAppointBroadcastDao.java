/*
 * Reads the signed-in user's reminders with a GET, optionally narrowed to one broadcast by a bid
 * query parameter.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的预约
 */
public class MyAppointBroadcastDao extends MarsBaseDao<MyAppointBroadcastResp, Integer> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/appointments/mine";
    }

    @Override
    protected MyAppointBroadcastResp doNet(Integer bid) throws DaoException {
        Map<String, String> query = new HashMap<>();
        // A null bid sends no query parameter, which asks for all of the user's reminders; bid 5
        // sends bid=5.
        if (bid != null) {
            query.put("bid", String.valueOf(bid));
        }
        return get(query);
    }

    /** The user's reminder of one broadcast. */
    public rx.Observable<MyAppointBroadcastResp> getAppointObservable(int bid) {
        // Boxes the int, so this path always sends bid.
        return getObservable(bid);
    }
}
