/*
 * Wraps a JSON object whose items array Jackson maps into a list of NoticeVo, each holding a
 * notice id and title as Strings. The outer list is null, not empty, when the payload has no items
 * key, so callers check for null before iterating.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class NoticeCountVo implements Serializable {

    @JsonProperty("items")
    private List<NoticeVo> items;

    public NoticeCountVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<NoticeVo> getItems() {
        return items;
    }

    public void setItems(List<NoticeVo> items) {
        this.items = items;
    }

    /**
     * Declared static, so Jackson can create entries through the no-argument constructor without
     * an enclosing NoticeCountVo.
     */
    public static class NoticeVo implements Serializable{

        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;

        public NoticeVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
