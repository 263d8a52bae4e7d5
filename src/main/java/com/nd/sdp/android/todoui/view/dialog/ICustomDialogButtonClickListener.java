/*
 * Callback for a dialog's confirm button, receiving the dialog and a typed result;
 * TDLEndTimeDialog passes the chosen Date.
 */
package com.nd.sdp.android.todoui.view.dialog;

import android.app.Dialog;

/**
 * CustomDialog 按钮点击事件
 */

public interface ICustomDialogButtonClickListener<T> {
    void onConfirm(Dialog dialog, T returnData);
}
