/*
 * Read-only model filled from the label statistics response: a label code, its display name and
 * how many appraisals carry that label.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import java.io.Serializable;

/**
 * 按标签统计的评价数(网教通的分类页签)
 */
public class LabelInfo implements Serializable {
    private String code;
    private String name;
    private int count;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
