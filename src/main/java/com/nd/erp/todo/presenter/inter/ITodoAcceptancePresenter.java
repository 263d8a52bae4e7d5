/*
 * Declares the acceptance screen's presenter: bind a context, let the user pick attachments for an
 * order, then submit with examTodo. The submission carries a result string, a JSON string and the
 * uploaded attachment results.
 */
package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudoffice.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.inter.ITodoAcceptanceView;

import java.util.List;

public interface ITodoAcceptancePresenter extends Presenter<ITodoAcceptanceView> {
	void bindContext(Context context);

	void requestAttachments(Activity activity, EnPeopleOrder entity);

	void examTodo(EnPeopleOrder entity, String result, String jsonStr, List<EnUploadResult> attachmentResult);

}
