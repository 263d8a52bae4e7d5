/*
 * Builds two kinds of Material dialogs. The progress dialog is returned unshown, so the caller
 * shows and dismisses it. The confirmation dialog is shown at once and reports the tapped button
 * through IOnSureDialogListener. The two progress overloads differ only in cancelability, and the
 * short form passes false.
 */
package com.nd.sdp.android.todoui.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import nd.sdp.android.todoui.R;

/**
 * Material风格dialog支持类
 *
 */
public final class MaterialDialogUtil {

    /**
     * Callback for showSureDialog: each button tap runs exactly one of these methods, after the
     * dialog has been cancelled.
     */
    public interface IOnSureDialogListener {
        void onOk();
        void onCancel();
    }

    public MaterialDialogUtil() {
    }

    public static MaterialDialog createMaterialProgressDialog(@NonNull Context context, String title, 
                                                              String content) {
        return createMaterialProgressDialog(context, title, content, false);
    }

    public static MaterialDialog createMaterialProgressDialog(@NonNull Context context, String title, 
                                                              String content, boolean cancelable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Title and content are set only when non-empty, so a null or "" value leaves that area
        // out instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            builder = builder.title(title);
        }

        if (!TextUtils.isEmpty(content)) {
            builder = builder.content(content);
        }
        // progress(true, 0) selects the indeterminate style, so the dialog shows ongoing work
        // without a percentage.
        return builder.progress(true, 0).cancelable(cancelable).build();
    }
    
    /**
     * 显示确认框
     * @param context
     * @param title
     * @param msg
     * @param listener
     */
    public static void showSureDialog(Context context, String title, String msg, 
    		final IOnSureDialogListener listener) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(msg)
                .positiveText(R.string.tdl_task_info_ok)
                .negativeText(R.string.tdl_task_info_cancel)
		        .onPositive(new MaterialDialog.SingleButtonCallback() {
			        @Override
			        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				        // The dialog is cancelled before the listener runs, so it is already
				        // closing when the listener acts.
				        dialog.cancel();
				        // listener is used without a null check, so callers must pass a non-null
				        // one.
				        listener.onOk();
			        }
		        })
		        .onNegative(new MaterialDialog.SingleButtonCallback() {
			        @Override
			        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
				        dialog.cancel();
				        listener.onCancel();
			        }
		        })
                .show();
    }
}
