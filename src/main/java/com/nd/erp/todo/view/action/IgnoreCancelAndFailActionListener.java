/*
 * Adapter for ActionListener whose subclasses handle only onDone; the cancel and failure callbacks
 * do nothing.
 */
package com.nd.erp.todo.view.action;

public abstract class IgnoreCancelAndFailActionListener implements ActionListener {

    @Override
    public abstract void onDone(Object obj);

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onFail() {
        // no-op
    }

}
