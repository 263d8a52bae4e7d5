package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.erp.todo.entity.EnPeopleOrder;

public interface IAbsTodoTasksPresenter extends ITodoBasePresenter {
	void complete(EnPeopleOrder item, View btn);

	void acceptRework(EnPeopleOrder item, View btn);

	void modify(EnPeopleOrder item, View btn);

	void selfAccept(EnPeopleOrder item, View btn);

	void acceptDelay(EnPeopleOrder dto, View btn);

	void applyDelay(EnPeopleOrder item, View btn);

	void rework(EnPeopleOrder item, View btn);

	void refuse(EnPeopleOrder item, View btn);

	void feedback(EnPeopleOrder item, View btn);

	void urge(EnPeopleOrder item, View btn);

	void refuseDelay(EnPeopleOrder item, View btn);

	void stop(EnPeopleOrder item, View btn);

	void finish(EnPeopleOrder item, View btn);

	/**
	 * Both the new and the previous keyword are passed, so an implementation can compare them;
	 * queryOrders does the same with context and lastContext.
	 */
	void searchOrders(String responsibility, int pageSize, String keyword, String lastKeyword, int roleFlag);

	void queryOrders(String userID, int pageSize, int pageIndex,
					 String date, String context, String lastContext);

	void queryCompletedOrders(String userID, int pageSize, int pageIndex, int roleFlag);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void startActivityForUsers(Activity activity, int requestCode);

	/**
	 * Takes exactly the same parameters as queryOrders.
	 */
	void preQueryOrders(String userID, int pageSize, int pageIndex,
						String date, String context, String lastContext);
}
