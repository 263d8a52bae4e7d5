/*
 * GETs one live application by id and binds it to ApplyForm.
 */
package com.nd.sdp.live.core.mapply.dao;

import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 直播申请详情
 */
public class ApplyFormQueryDao extends MarsBaseDao<ApplyForm, String> {
    private String aid;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/applies/" + aid;
    }

    @Override
    protected ApplyForm doNet(String aid) throws DaoException {
        // Stored before get() because getResourceUri reads this field; e.g. aid "3" gives
        // /api/applies/3.
        this.aid = aid;
        return get();
    }
}
