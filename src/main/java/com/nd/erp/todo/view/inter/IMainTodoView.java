package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnTodoAndTask;

/**
 * 待办主页视图
 */
public interface IMainTodoView extends BaseMvpView {

    /**
     * 处理已办事宜列表
     *
     * @param data 已待办事宜列表数据
     * @param isAdd 新增还是刷新
     */
    void dealTodoList(EnTodoAndTask data, boolean isAdd);
}
