package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;

/**
 * 子任务验收
 */
public interface ITodoAcceptanceView extends BaseMvpView {

}
