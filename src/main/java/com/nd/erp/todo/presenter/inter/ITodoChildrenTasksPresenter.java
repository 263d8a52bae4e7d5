/*
 * Declares one query loading the child tasks of a given order; it extends no base presenter.
 */
package com.nd.erp.todo.presenter.inter;

import com.nd.erp.todo.entity.EnPeopleOrder;

public interface ITodoChildrenTasksPresenter {
	void queryChildTasks(EnPeopleOrder detail);

}
