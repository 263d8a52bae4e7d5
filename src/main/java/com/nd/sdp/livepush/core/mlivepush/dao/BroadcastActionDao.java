/*
 * Builds the action URL from the live server host, the broadcast id and the action name, then
 * sends the request with PUT. For bid "12" and action "pause" the URL ends in
 * /api/broadcasts/12/actions/pause.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

/**
 * An action on the pushed broadcast: PUT /api/broadcasts/{bid}/actions/{action}.
 */
public abstract class BroadcastActionDao<T, R> extends MarsBaseDao<T, R> {
    private final String bid;
    private final String action;

    protected BroadcastActionDao(String bid, String action) {
        this.bid = bid;
        this.action = action;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid + "/actions/" + action;
    }

    @Override
    protected T doNet(R request) throws DaoException {
        // An empty string request is sent as null, so there is no body; any other request, such as
        // a stop reason, becomes the body.
        return put(request instanceof String && ((String) request).isEmpty() ? null : request);
    }
}
