package com.nd.erp.todo.presenter.inter;

import android.content.Context;
import android.content.Intent;

import com.nd.cloudoffice.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoEditView;

import java.util.Date;
import java.util.List;

public interface ITodoEditPresenter extends Presenter<ITodoEditView> {
	void bindContext(Context context);

	void loadOrderDetail(String todoItemId);

	void requestReceivers(UserWrapper userWrapper);

	void addReceiver(Intent data);

	void addSource(Intent data);

	/**
	 * Takes the previously chosen user directly instead of an Intent.
	 */
	void addReceivers2(UserWrapper previous);

	void requestSource(UserWrapper previous);

	void loadOftenData();

	void requestCCs(List<UserWrapper> ccs);

	void editTodo(EnPeopleOrder entity, String type, String smallTitle, UserWrapper source, UserWrapper receiver, List<UserWrapper> ccs, Date date, String taskContent, List<EnUploadResult> attachmentResult);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void addCCs(Intent data);
}
