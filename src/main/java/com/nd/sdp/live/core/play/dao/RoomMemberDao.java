/*
 * Reads how many people are in a broadcast's room from the live server. The broadcast id is fixed
 * for each instance, and the reply carries a single count.
 */
package com.nd.sdp.live.core.play.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * 直播间在线人数
 */
public class RoomMemberDao extends MarsBaseDao<RoomMemberDao.Resp, Object> {
    private final String bid;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Resp extends MarsNetEntity {
        /**
         * Public, so callers read it directly; it is 0 when the property is absent.
         */
        @JsonProperty("real_num")
        public int real_num;
    }

    public RoomMemberDao(String bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        // bid is joined into the path without encoding, so it must already be safe to use as a
        // path segment.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid + "/members";
    }

    @Override
    protected Resp doNet(Object o) throws DaoException {
        return get();
    }
}
