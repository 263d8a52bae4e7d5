/*
 * Posts a batch follow or unfollow for several anchors. The constructor flag fixes the action per
 * instance, so one instance only does one of the two.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 批量关注或取消关注主播; the response lists the anchors whose state changed.
 */
public class FollowsBatchOperationDao extends MarsBaseDao<FollowsBatchOperationResp, FollowsBatchOperationReq> {
    private final boolean follow;

    public FollowsBatchOperationDao(boolean follow) {
        this.follow = follow;
    }

    @Override
    protected String getResourceUri() {
        // true selects /api/follows/actions/follow and false selects
        // /api/follows/actions/unfollow; both use the same request body type.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/follows/actions/" + (follow ? "follow" : "unfollow");
    }

    @Override
    protected FollowsBatchOperationResp doNet(FollowsBatchOperationReq req) throws DaoException {
        return post(req);
    }
}
