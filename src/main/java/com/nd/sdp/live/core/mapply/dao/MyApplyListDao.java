/*
 * GETs the signed-in user's live applications and binds them to the nested Resp: a total count
 * plus the application forms.
 */
package com.nd.sdp.live.core.mapply.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播申请
 */
public class MyApplyListDao extends MarsBaseDao<MyApplyListDao.Resp, Object> {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Resp extends MarsNetEntity {
        @JsonProperty("count")
        public int count;
        /**
         * Starts empty, so a reply without items gives an empty list, not null.
         */
        @JsonProperty("items")
        public List<ApplyForm> items = new ArrayList<>();
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/applies/mine";
    }

    @Override
    protected Resp doNet(Object o) throws DaoException {
        return get();
    }
}
