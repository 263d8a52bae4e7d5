/*
 * Lists the push types and their resolutions from the live server's /api/products; the RxDao base
 * makes the request and returns List<Product>.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.livepush.core.mlivepush.entity.Product;

import java.util.List;

/**
 * The push types and their resolutions.
 */
public class GetProductDao extends RxDao<List<Product>> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/products";
    }
}
