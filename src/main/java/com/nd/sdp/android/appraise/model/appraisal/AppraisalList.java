/*
 * Gson-shaped model of one page of appraisals: the total across all pages, this page's items, and
 * the template needed to render item contents. AppraisalListFragment compares total with the count
 * of rows shown to decide whether to offer more.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评价列表(一页)和评价所用的模板
 */
public class AppraisalList implements Serializable {
    private int total;
    /**
     * Starts empty, so a response without items iterates as no rows.
     */
    private List<Item> items = new ArrayList<>();
    private Tmp tmp;

    public int getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    public Tmp getTmp() {
        return tmp;
    }

    /**
     * 一条评价; data 是各评价项的内容(json对象)
     */
    public static class Item implements Serializable {
        private String id;
        private String userId;
        private String userName;
        /**
         * A value of 1 means anonymous and any other value does not, as isAnonymous reads it.
         */
        private int anonymous;
        private int hasPicture;
        private String createTime;
        /**
         * Each map is one appraisal item's content, which is converted to a ContentVo subclass
         * chosen by its bizModeKind.
         */
        private List<Map<String, Object>> data = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isAnonymous() {
            return anonymous == 1;
        }

        public boolean hasPicture() {
            return hasPicture == 1;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<Map<String, Object>> getData() {
            return data;
        }
    }

    /**
     * 评价模板(与AppraiseTemplates同构)
     */
    public static class Tmp extends AppraiseTemplates {
    }
}
