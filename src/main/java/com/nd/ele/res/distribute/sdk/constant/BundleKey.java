/*
 * Bundle keys for the question player URL and for a commodity's id, name and content.
 */
package com.nd.ele.res.distribute.sdk.constant;

public interface BundleKey {
    String BASE_QUESTION_PLAYER_H5_URL = "base_question_player_h5_url";

    String COMMODITY_ID = "commodity_id";
    String COMMODITY_NAME = "commodity_name";
    String CONTENT = "content";
}
