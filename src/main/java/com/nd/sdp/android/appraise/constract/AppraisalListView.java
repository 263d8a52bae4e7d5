/*
 * Contract for one tab's list: showList replaces the list, or adds a page when append is true;
 * errors arrive as messages.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;

/**
 * 一个页签的评价列表
 */
public interface AppraisalListView {
    void showList(AppraisalList list, boolean append);

    void showListError(String msg);
}
