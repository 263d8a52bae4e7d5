/*
 * Declares the presenter for single actions on an order: delay requests and replies, urging,
 * rework, refusal and stopping. Each action takes a context plus an order or item id and a task
 * id. The load methods fetch feedback, quick urge memos and operation reasons for an order id.
 */
package com.nd.erp.todo.presenter.inter;

import android.content.Context;

import com.nd.cloudoffice.library.mvp.Presenter;
import com.nd.erp.todo.view.inter.ITodoActionView;

public interface ITodoActionPresenter extends Presenter<ITodoActionView> {
	void bindContext(Context context);

	void loadFeedback(String orderId);

	void loadUrgeQuickMemo(String orderId);

	/**
	 * acceptDelay, rework, refuse, stop and applyDelay also take a side string; refuseDelay and
	 * urge do not.
	 */
	void acceptDelay(Context context, String orderId, String taskId, String side);

	void refuseDelay(Context context, String itemId, String taskId);

	void urge(Context context, String itemId, String taskId);

	void rework(Context context, String itemId, String taskId, String side);

	void refuse(Context context, String itemId, String taskId, String side);

	void stop(Context context, String itemId, String taskId, String side);


	void applyDelay(Context context, String itemId, String taskId, String dateString, String side);

	void loadOperateReason(String orderId);
}
