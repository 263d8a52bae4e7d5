package com.nd.erp.todo.presenter.inter;

/**
 * The implementation treats count as the page index and the last two ints as max codes.
 */
public interface ITodoListPresenter extends ITodoBasePresenter {
	void getToDoList_TaskV2(String userID, int pageSize, int count, String timeTag, int typeTag, int taskTag);
}
