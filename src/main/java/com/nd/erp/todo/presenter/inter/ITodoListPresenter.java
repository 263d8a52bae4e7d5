package com.nd.erp.todo.presenter.inter;

public interface ITodoListPresenter extends ITodoBasePresenter {
	void getToDoList_TaskV2(String userID, int pageSize, int pageIndex, String date, int maxTodoCode, int maxTaskCode);
}
