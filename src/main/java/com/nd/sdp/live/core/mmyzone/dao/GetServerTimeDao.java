/*
 * Fetches the server's current time with a plain GET on the live server's servertime endpoint; the
 * argument to doNet is ignored.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 服务器时间(毫秒)
 */
public class GetServerTimeDao extends MarsBaseDao<GetServerTimeResp, Object> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/servertime";
    }

    @Override
    protected GetServerTimeResp doNet(Object o) throws DaoException {
        return get();
    }
}
