/*
 * Declares bindContext, which IAbsTodoTasksPresenter, IAddTodoPresenter and ITodoListPresenter
 * inherit to receive a Context.
 */
package com.nd.erp.todo.presenter.inter;

import android.content.Context;

public interface ITodoBasePresenter {
	void bindContext(Context context);
}
