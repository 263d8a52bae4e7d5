/*
 * Posts a new live application to /api/applies and reads the reply as an ApplyForm.
 */
package com.nd.sdp.live.core.mapply.dao;

import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 提交直播申请
 */
public class ApplySubmitDao extends MarsBaseDao<ApplyForm, ApplySubmitRequest> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/applies";
    }

    @Override
    protected ApplyForm doNet(ApplySubmitRequest request) throws DaoException {
        // Called on the request before posting, so whatever setImage sets becomes part of the
        // body.
        request.setImage();
        return post(request);
    }
}
