package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.util.List;

/**
 * 任务列表视图
 */
public interface IAbsTodoTasksView extends BaseMvpView {

    /** 获取任务的状态 */
    int getTaskStatus();

    /** 预查询是否有代办事宜 */
    void preQueryTodoOrders();

    /** 查询待办事宜 */
    void queryTodoOrders();

    /** 获取已完成列表 */
    void queryCompletedOrders();

    /** 数据加载 */
    void onDataLoaded(List<EnPeopleOrder> data);

    /** 数据添加 */
    void onDataAdded(List<EnPeopleOrder> data);

    /** 数据刷新 */
    void refresh();
}
