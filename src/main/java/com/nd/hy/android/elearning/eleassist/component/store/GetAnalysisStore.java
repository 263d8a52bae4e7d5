/*
 * Wraps the analysis client API call that fetches lesson assessment summaries for one student, and
 * returns the network observable without caching it.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.AssessmentSummariesVo;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取学习分析store
 */
public class GetAnalysisStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     * @return GetAnalysisStore
     */
    public static GetAnalysisStore get() {
        return new GetAnalysisStore();
    }

    /**
     * 获取学习分析数据
     * @param studentId studentId
     * @return AssessmentSummariesVo
     */
    public Observable<AssessmentSummariesVo> getLessonAssessmentSummaries(final String studentId) {
        // The second and third arguments are fixed constants passed through as given; the doOnNext
        // callback has an empty body, so summaries reach subscribers exactly as the API emits
        // them.
        return getAnalysisClientApi().getLessonAssessmentSummaries(studentId, "$all", "1")
                .doOnNext(new Action1<AssessmentSummariesVo>() {
                    @Override
                    public void call(AssessmentSummariesVo assessmentSummariesVo) {
                    }
                });
    }
}
