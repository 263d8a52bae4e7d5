/*
 * Fetches one page of live broadcasts from the live server's /api/broadcasts endpoint as an
 * Observable of VideoBroadcastList. get builds the query map from the public key constants and
 * always sends sort=desc and a request for a total count. It then adds a catalog filter and an org
 * filter only when each applies.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * @describe 获取直播列表
 */
public class BroadCastListDao extends RxDao<VideoBroadcastList> {

    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_SORT = "sort";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_CATALOG_ID = "catalog_id";

    public static final String SORT_DESC = "desc";
    public static final String SORT_STAR = "star";

    public BroadCastListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts";
    }

    /**
     *
     * @param offset 默认开始位置
     * @param pagesize 每页size
     * @param catalog_id 分类Id
     */
    public Observable<VideoBroadcastList> get(int offset, int pagesize, int catalog_id) {

        AppDebugUtils.logd(getClass().getSimpleName(), "catalog_id=" + catalog_id);
        ArrayMap<String, String> query = new ArrayMap();
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_SORT, SORT_DESC);
        // if_count goes out as the literal string true on every page.
        query.put(GET_QUERY_IF_COUNT, "true");
        // A catalog_id of 0 or below sends no catalog_id key at all; 7, for example, sends
        // catalog_id=7.
        if (catalog_id > 0) {
            query.put(GET_QUERY_CATALOG_ID, String.valueOf(catalog_id));
        }
        if (SmartLiveComConfig.issSmartLiveSupportOrgQuarantine()) {
            query.put("org_id", String.valueOf(SmartLiveSDPManager.instance.getOrgID()));
        }

        return get(query);
    }
}
