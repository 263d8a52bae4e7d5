/*
 * Declares the feedback screen's presenter: after bindContext, it lets the user pick attachments
 * for an order and submits feedback. The feedback carries a selected spinner item, text, an
 * integer level and the uploaded attachment results.
 */
package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudoffice.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.inter.ITodoFeedbackView;

import java.util.List;

public interface ITodoFeedbackPresenter extends Presenter<ITodoFeedbackView> {
	void bindContext(Context context);

	void requestAttachments(Activity activity, EnPeopleOrder entity);

	void feedback(EnPeopleOrder entity, String spinnerItem, String taskContent, int level, List<EnUploadResult> attachmentResult);

}
