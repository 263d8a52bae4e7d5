/*
 * Posts a batch query for anchors and their follow state to a fixed action resource; the request
 * body says what to look up, and the whole response comes back as FollowsBatchQueryResp.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.dao.req.FollowsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchQueryResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 批量查询主播及关注状态
 */
public class FollowsBatchQueryDao extends MarsBaseDao<FollowsBatchQueryResp, FollowsBatchQueryReq> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/follows/actions/query";
    }

    @Override
    protected FollowsBatchQueryResp doNet(FollowsBatchQueryReq req) throws DaoException {
        return post(req);
    }
}
