/*
 * Lists the signed-in user's broadcasts from the live server. The Boolean argument chooses
 * archived or current ones through a single query parameter.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的直播: the signed-in user's broadcasts, current (not ended) or archived (ended).
 */
public class MyBroadcastListDao extends MarsBaseDao<VideoBroadcastList, Boolean> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/mine";
    }

    @Override
    protected VideoBroadcastList doNet(Boolean archived) throws DaoException {
        Map<String, String> query = new HashMap<>();
        // Boolean.TRUE.equals treats null as false, so a null argument sends archived=false
        // instead of failing.
        query.put("archived", String.valueOf(Boolean.TRUE.equals(archived)));
        return get(query);
    }
}
