/*
 * Requests the current user's pending tasks from the tasks client API and returns the observable
 * as is, without caching.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.TaskVo;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取待处理任务store
 */
public class GetTasksStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     * @return GetTasksStore
     */
    public static GetTasksStore get() {
        return new GetTasksStore();
    }

    /**
     * 获取用户待处理事务
     * @return TaskVo
     */
    public Observable<TaskVo> getUserTasks() {
        // The three arguments are fixed strings; the doOnNext callback is empty, so each TaskVo
        // reaches subscribers unchanged.
        return getTasksClientApi().getUserTasks("0", "0", "1")
                .doOnNext(new Action1<TaskVo>() {
                    @Override
                    public void call(TaskVo taskVo) {

                    }
                });
    }
}
