/*
 * Jackson-mapped setting split into a display part and a data part. The nested Data class holds a
 * title, a channel id, a numeric order type, and a tag id and tag name. Unknown keys are ignored
 * at both levels.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Setting implements Serializable {
    @JsonProperty("display")
    private Display display;

    public Display getDisplay() {
        return display;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    /**
     * Null when the JSON has no data key.
     */
    @JsonProperty("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Static, so Jackson can build it without a Setting instance; it ignores unknown keys itself.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements Serializable {
        @JsonProperty("title")
        private String title;
        @JsonProperty("channel_id")
        private String channelId;
        /**
         * Primitive long, so a missing order_type reads as 0.
         */
        @JsonProperty("order_type")
        private long orderType;
        @JsonProperty("tag_id")
        private String tagId;
        @JsonProperty("tag_name")
        private String tagName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public long getOrderType() {
            return orderType;
        }

        public void setOrderType(long orderType) {
            this.orderType = orderType;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
//FIELDS
}
