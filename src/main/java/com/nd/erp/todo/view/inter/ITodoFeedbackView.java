package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;

/**
 * 任务反馈视图
 */
public interface ITodoFeedbackView extends BaseMvpView {

}
