package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.util.List;

/**
 * 子任务管理视图
 */
public interface ITodoChildrenTasksView extends BaseMvpView {

    /** 子任务加载完毕 */
    void onChildTasksLoaded(List<EnPeopleOrder> data);

}
