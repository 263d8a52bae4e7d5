/*
 * Declares the presenter for distributing an existing order to receivers. It loads data, picks
 * receivers and CCs through request methods, and gets the picked users back as Intents in
 * addReceivers and addCCs. After attachments are chosen for the order, distributionTodo submits
 * everything. Attachments are passed as AttachmentManager.Attachment objects rather than upload
 * results.
 */
package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.cloudoffice.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoDistributionView;

import java.util.Date;
import java.util.List;

public interface ITodoDistributionPresenter extends Presenter<ITodoDistributionView> {
	void bindContext(Context context);

	void requestAttachments(Activity activity, EnPeopleOrder entity);

	void loadData();

	/**
	 * Takes the original order entity plus new receivers, CCs, date, title, content and
	 * attachments.
	 */
	void distributionTodo(EnPeopleOrder entity, String type, List<UserWrapper> receivers, List<UserWrapper> ccs, Date date, String smallTitle, String taskContent, List<AttachmentManager.Attachment> attachmentResult);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void addReceivers(Intent data);

	void requestReceivers(List<UserWrapper> receivers);

	void requestCCs(List<UserWrapper> ccs);

	void addCCs(Intent data);
}
