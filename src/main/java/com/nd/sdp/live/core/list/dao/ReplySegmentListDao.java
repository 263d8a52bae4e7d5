/*
 * Pages through the materials of one replay at /replays/{id}/materials, ten per request, as an
 * Observable of ReplaySegmentList.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class ReplySegmentListDao extends RxDao<ReplaySegmentList> {
   public static final String GET_QUERY_OFFSET = "$offset";
   public static final String GET_QUERY_LIMIT = "$limit";


    /**
     * getListData sets this field, and getResourceUri reads it to build the path, so it must be
     * set before the request URI is built. A null id is formatted as the text null.
     */
    public String replay_id;

    public ReplySegmentListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getReplayServerHost() + "/replays/%s/materials",replay_id);
    }
    public Observable<ReplaySegmentList> getListData(String replay_id,int offset){
        this.replay_id = replay_id;
        ArrayMap<String, String> query = new ArrayMap();
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        // The page size is fixed at 10, so callers advance the offset in steps of 10, for example
        // 0, 10, 20.
        query.put(GET_QUERY_LIMIT, String.valueOf(10));
        if (SmartLiveComConfig.issSmartLiveSupportOrgQuarantine()) {
            query.put("org_id", String.valueOf(SmartLiveSDPManager.instance.getOrgID()));
        }
        return get(query);
    }
}
