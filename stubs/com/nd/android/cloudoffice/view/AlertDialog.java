// Stand-in for the maker's cloud-office view library (AlertDialog): a message with an OK button.
package com.nd.android.cloudoffice.view;

import android.content.Context;

public class AlertDialog {

    private final Context context;
    private android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        builder = new android.app.AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public void show() {
        builder.show();
    }
}
