package com.nd.erp.todo.presenter.inter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.UserWrapper;

import java.util.Date;
import java.util.List;

public interface IAddTodoPresenter extends ITodoBasePresenter {
	void requestSource(UserWrapper previous);

	void requestReceivers(List<UserWrapper> receivers);

	void requestCCs(List<UserWrapper> ccs);


	void addReceivers(Intent data);

	void addReceivers2(List<UserWrapper> receivers);

	void addCCs(Intent data);

	void addSource(Intent data);


	void requestAttachments(Fragment addTodoActivity);

	void quickPlaceOrder(Bundle arguments);

	void loadOftenData();

	void requestProject();

	/**
	 * The issue arrives as a String array and attachments as already uploaded results.
	 */
	void addTodo(String type, List<UserWrapper> receivers, UserWrapper source, List<UserWrapper> ccs, String[] issue, Date date, String smallTitle, String taskContent, boolean isImportant, List<EnUploadResult> attachmentResult);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
