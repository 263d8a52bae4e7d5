package com.nd.sdp.live.core.base.dao;

import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.List;

/**
 * The push types (products: name and resolution) a broadcast can use.
 */
public class ProductDao extends RxDao<List<Product>> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/products";
    }
}
