package com.nd.erp.todo.presenter.inter;

/**
 * The implementation treats the third argument as the page index and the last two ints as max codes.
 */
public interface ITodoListPresenter extends ITodoBasePresenter {
	void getToDoList_TaskV2(String userID, int pageSize, int pageIndex, String date, int maxTodoCode, int maxTaskCode);
}
