/*
 * Declares the detail screen's presenter. loadData fetches an order by entity and task id.
 * Per-task actions each take the task detail and the view that triggered them; they cover
 * accepting, finishing, refusing, feedback, rework, delay handling, stopping, distribution,
 * completion and acceptance. onCreateMenu and createActionButton fill an activity's menu and a
 * FlowLayout of buttons, both given an isProject flag. onActivityResult forwards results from
 * screens the presenter starts.
 */
package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.nd.cloud.base.view.FlowLayout;
import com.nd.cloudoffice.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.view.inter.ITodoDetailView;

public interface ITodoDetailPresenter extends Presenter<ITodoDetailView> {
	void bindContext(Context context);

	void loadData(EnPeopleOrder entity, String taskId);

	/**
	 * Accepting is split in two: otherAccept and selfAccept are separate entries with the same
	 * parameters.
	 */
	void otherAccept(EnTaskDetail task, View view);

	void selfAccept(EnTaskDetail task, View view);

	void finish(EnTaskDetail task, View view);

	void refuse(EnTaskDetail task, View view);

	void feedback(EnTaskDetail task, View view);

	void rework(EnTaskDetail task, View view);

	void acceptRework(EnTaskDetail task, View view);

	void modify(EnTaskDetail task, View view);

	void applyDelay(EnTaskDetail task, View view);

	void acceptDelay(EnTaskDetail task, View view);

	void refuseDelay(EnTaskDetail task, View view);

	void stop(EnTaskDetail task, View view);

	void distribution(EnTaskDetail task, View view);

	void complete(EnTaskDetail model, View v);

	void acceptance(EnTaskDetail model, View view);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Both the menu builder and the button builder take the same isProject flag, so they should be
	 * called with matching values for one screen.
	 */
	void onCreateMenu(Activity activity, Menu menu, boolean isProject);

	void createActionButton(Activity activity, FlowLayout layout, boolean isProject);
}
