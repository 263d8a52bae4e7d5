/*
 * Posts region codes as one batch to the regions query action and returns their names; the request
 * is posted as given.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.dao.req.RegionsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.resp.RegionsBatchQueryResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 地区编码转名称
 */
public class RegionsBatchQueryDao extends MarsBaseDao<RegionsBatchQueryResp, RegionsBatchQueryReq> {
    @Override
    protected String getResourceUri() {
        // A fixed URI with no instance state behind it, so one instance can be reused.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/regions/actions/query";
    }

    @Override
    protected RegionsBatchQueryResp doNet(RegionsBatchQueryReq req) throws DaoException {
        return post(req);
    }
}
