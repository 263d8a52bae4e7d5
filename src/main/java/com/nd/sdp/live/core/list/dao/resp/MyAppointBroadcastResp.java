/*
 * Bound by Jackson with unknown keys ignored.
 */
package com.nd.sdp.live.core.list.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user's reminders (of one broadcast when asked by bid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAppointBroadcastResp extends MarsNetEntity {
    @JsonProperty("count")
    private int count;
    /**
     * Untyped entries, one map per reminder, holding whatever keys the server sends. It is null
     * when the key is absent, since there is no initial list. count has no getter.
     */
    @JsonProperty("items")
    private List<Map<String, Object>> items;

    public List<Map<String, Object>> getItems() {
        return items;
    }
}
