/*
 * Fetches one replay by its numeric id from the replay server with a plain GET and parses it into
 * a ReplayEntity. The argument to doNet is unused.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * 单个回放详情
 */
public class ReplayQueryDao extends MarsBaseDao<ReplayEntity, Object> {
    private final int rid;

    public ReplayQueryDao(int rid) {
        this.rid = rid;
    }

    @Override
    protected String getResourceUri() {
        // The id is fixed at construction, so each replay needs its own DAO.
        return SmartLiveEnvironment.getReplayServerHost() + "/replays/" + rid;
    }

    @Override
    protected ReplayEntity doNet(Object o) throws DaoException {
        return get();
    }
}
