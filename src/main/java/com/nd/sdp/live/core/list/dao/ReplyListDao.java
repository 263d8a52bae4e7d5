/*
 * Requests a page of replays from the replay server's /replays endpoint as an Observable of
 * ReplayList. The offset and page size pass straight through as $offset and $limit.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.ReplayList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class ReplyListDao extends RxDao<ReplayList> {
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_COUNT = "count";
    public static final String GET_QUERY_TAG = "tag";

    public ReplyListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/replays";
    }

    public Observable<ReplayList> getListData(int offset, int pagesize, String tagName){
        ArrayMap<String, String> query = new ArrayMap();
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        // TextUtils.isEmpty treats both null and "" as absent, so in either case no tag key is
        // sent.
        if(!TextUtils.isEmpty(tagName)){
            query.put(GET_QUERY_TAG, tagName);
        }
        // org_id follows the same quarantine switch as the other list DAOs, and the switch is read
        // on each call.
        if (SmartLiveComConfig.issSmartLiveSupportOrgQuarantine()) {
            query.put("org_id", String.valueOf(SmartLiveSDPManager.instance.getOrgID()));
        }
        return get(query);
    }
}
