/*
 * Read-only response model with a title and an average that is kept as a string rather than a
 * number.
 */
package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 一个星级评价项的平均分
 */
public class StartAppraisalStatistics {
    private String title;
    private String meanValue;

    public String getTitle() {
        return title;
    }

    public String getMeanValue() {
        return meanValue;
    }
}
