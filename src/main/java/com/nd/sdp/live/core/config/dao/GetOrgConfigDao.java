package com.nd.sdp.live.core.config.dao;

import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 组织相关配置接口
 */

public class GetOrgConfigDao extends MarsBaseDao<OrgConfigResp, MarsNetEntity> {
    /** The config as last loaded (null before the first load), for a page that asks while it opens. */
    private static volatile OrgConfigResp sLoaded;

    public GetOrgConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The org id is read on every request, so the path follows whatever org
        // SmartLiveSDPManager holds at that moment.
        return SmartLiveEnvironment.getLiveServerHost() + "/guest/configs/" + SmartLiveSDPManager.instance.getOrgID();
    }

    @Override
    protected OrgConfigResp doNet(MarsNetEntity marsNetEntity) throws DaoException {
        // Runs a plain GET on getResourceUri() and keeps its answer; any DaoException goes to the caller.
        OrgConfigResp config = get();
        sLoaded = config;
        return config;
    }

    public static OrgConfigResp getLoaded() {
        return sLoaded;
    }
}
