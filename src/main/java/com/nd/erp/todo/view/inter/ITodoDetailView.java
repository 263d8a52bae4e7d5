package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnTaskDetail;

/**
 * 代办详情
 */
public interface ITodoDetailView extends BaseMvpView {

    /** 任务详情加载完毕 */
    void onDataLoaded(EnTaskDetail data);

    /** 响应按钮事件 */
    void onActionClick(int type);
}
