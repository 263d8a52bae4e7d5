/*
 * Live category list response: a total count and the categories, each with an id and a name;
 * Jackson binds it and skips unknown keys.
 */
package com.nd.sdp.live.core.config.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播分类列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCategoryRspEntity extends MarsNetEntity {
    @JsonProperty("count")
    public int count;
    /**
     * Starts empty, so it is not null when the response has no items key.
     */
    @JsonProperty("items")
    public List<Category> items = new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Category implements Serializable {
        @JsonProperty("id")
        public int id;
        @JsonProperty("name")
        public String name;
    }
}
