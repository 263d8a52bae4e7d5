/*
 * Callbacks an Action uses to report that the user finished, cancelled, or that the request
 * failed.
 */
package com.nd.erp.todo.view.action;

public interface ActionListener {

	void onDone(Object obj);

	void onCancel();

	void onFail();
	
}
