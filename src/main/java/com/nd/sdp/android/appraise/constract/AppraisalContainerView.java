/*
 * View contract that the container presenter drives: three star-average slots, a tab bar built
 * from the tab counts and the template, showing or hiding the write entrance, a loading flag and
 * error messages.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.wrapper.TabWrapper;

/**
 * 评价列表容器: 星级统计, 页签, 写评价入口
 */
public interface AppraisalContainerView {
    void showFirstStarStatistics(StartAppraisalStatistics statistics);

    void showSecondStarStatistics(StartAppraisalStatistics statistics);

    void showThirdStarStatistics(StartAppraisalStatistics statistics);

    void showTabLayout(TabWrapper tabWrapper, AppraiseTemplates appraiseTemplates);

    void showAppraiseEntrance();

    void hideAppraiseEntrance();

    void setLoadingIndicator(boolean active);

    void showErrorIndicator(String msg);
}
