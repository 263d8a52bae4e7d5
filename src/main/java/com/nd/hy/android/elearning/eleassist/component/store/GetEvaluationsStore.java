/*
 * Requests a page of a student's evaluations within a date range from the appraise client API and
 * returns the observable without storing anything.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.EvaluationListVo;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取评估列表store
 */
public class GetEvaluationsStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     * @return GetEvaluationsStore
     */
    public static GetEvaluationsStore get() {
        return new GetEvaluationsStore();
    }

    /**
     * 获取数据
     * @param studentId studentId
     * @param startDate startDate
     * @param endDate endDate
     * @param offset offset
     * @param limit limit
     * @return EvaluationListVo
     */
    public Observable<EvaluationListVo> getEvaluations(final String studentId, final String startDate, final String endDate, final String offset, final String limit) {
        // All five arguments, including offset and limit, are strings handed straight to the API;
        // the empty doOnNext callback leaves each EvaluationListVo unchanged for the subscriber.
        return getAppraiseClientApi().getEvaluations(studentId, startDate, endDate, offset, limit)
                .doOnNext(new Action1<EvaluationListVo>() {
                    @Override
                    public void call(EvaluationListVo evaluationListVo) {
                    }
                });
    }
}
