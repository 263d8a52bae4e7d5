/*
 * Requests the list of live-broadcast categories from the live server's /api/catalogs endpoint as
 * an Observable of LiveCategoryRspEntity. It asks for everything past the given offset in one
 * response, and adds the current organisation's id when org quarantine is enabled.
 */
package com.nd.sdp.live.core.config.dao;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 直播分类请求
 */

public class GetLiveCategoryDao extends RxDao<LiveCategoryRspEntity> {
    public GetLiveCategoryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/catalogs";
    }
    /**
     * 获取直播分类列表
     */
    public Observable<LiveCategoryRspEntity> get(@NonNull int offset) {
        ArrayMap<String, String> query = new ArrayMap();
        query.put("$offset", String.valueOf(offset));
        // Integer.MAX_VALUE (2147483647) as the limit asks for every category past the offset in a
        // single response instead of paging.
        query.put("$limit", String.valueOf(Integer.MAX_VALUE));

        if (SmartLiveComConfig.issSmartLiveSupportOrgQuarantine()) {
            query.put("org_id", String.valueOf(SmartLiveSDPManager.instance.getOrgID()));
        }
        return super.get(query);
    }
}
