/*
 * Label item content: the chosen labels, each with an id and a name. The list fragment joins the
 * names with the enumeration comma.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签评价选中的标签
 */
public class ContentLabelVo extends ContentVo {
    public List<Label> labels = new ArrayList<>();

    public static class Label implements Serializable {
        public String id;
        public String name;
    }
}
