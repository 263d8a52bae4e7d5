/*
 * Sends an audit decision on one live application as a PUT to its audit action. The application id
 * comes from setAid, and the reply is read as a bare MarsNetEntity.
 */
package com.nd.sdp.live.core.mapply.dao;

import com.nd.sdp.live.core.mapply.dao.req.ApplyApprovalRequest;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * 审核直播申请
 */
public class ApplyAuditDao extends MarsBaseDao<MarsNetEntity, ApplyApprovalRequest> {
    private String aid;

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    protected String getResourceUri() {
        // The URI is built at request time, so setAid must come first.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/applies/" + aid + "/actions/audit";
    }

    @Override
    protected MarsNetEntity doNet(ApplyApprovalRequest request) throws DaoException {
        return put(request);
    }
}
