/*
 * Constants shared by the resource distribution code: keys for share source, purchase, free and
 * trial data, a component id, and a detail page route.
 */
package com.nd.ele.res.distribute.sdk;

/**
 * 常量
 */
public interface Constant {
    /**
     * 分享来源
     */
    String KEY_SHARE_SOURCE = "share_source";

	String RewardcomponentID = "com.nd.sdp.component.e101-reward";
    /**
     * 是否已购买
     */
    String IS_BUY = "is_buy";
    /**
     * 是否免费
     */
    String IS_FREE = "is_free";
    /**
     * 试用时间
     */
    String PILOT_DURATION = "pilot_duration";

    /**
     * A String.format template whose single %s takes the commodity id.
     */
    String CMP_RES_DETAIL = "cmp://com.nd.sdp.component.e101-new-resdist/resDetail?commodity_id=%s";
}
