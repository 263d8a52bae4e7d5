/*
 * Provides two uncached homework requests on the home client API: statistics for a student and a
 * homework list for a teacher.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.HomeWorkVo;
import com.nd.hy.android.elearning.eleassist.component.module.TeaHomeWorkVo;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * 作业相关store
 */
public class GetHomeWorkStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     *
     * @return GetHomeWorkStore
     */
    public static GetHomeWorkStore get() {
        return new GetHomeWorkStore();
    }

    /**
     * 获取学生作业数据
     *
     * @return HomeWorkVo
     */
    public Observable<HomeWorkVo> getStuHomeWork() {
        // No arguments are sent; the empty doOnNext callback passes each HomeWorkVo through
        // unchanged.
        return getHomeClientApi().getHomeworkStat()
                .doOnNext(new Action1<HomeWorkVo>() {
                    @Override
                    public void call(HomeWorkVo homeWorkVo) {
                    }
                });
    }

    /**
     * 获取老师作业数据
     *
     * @return TeaHomeWorkVo
     */
    public Observable<TeaHomeWorkVo> getTeaHomeworks() {
        // The three string arguments are fixed constants, so every call sends identical
        // parameters; results are not saved.
        return getHomeClientApi().getTeaHomeworks("correct", "1", "0")
                .doOnNext(new Action1<TeaHomeWorkVo>() {
                    @Override
                    public void call(TeaHomeWorkVo teaHomeWorkVo) {
                    }
                });
    }
}
