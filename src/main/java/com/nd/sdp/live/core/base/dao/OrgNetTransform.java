package com.nd.sdp.live.core.base.dao;

import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;

/**
 * The object (org) the live requests are made for.
 */
public class OrgNetTransform {
    public static String getObjectId() {
        return String.valueOf(SmartLiveSDPManager.instance.getOrgID());
    }
}
