/*
 * Builds and shows the confirmation asked before ending a live. Only the confirm button calls the
 * listener.
 */
package com.nd.sdp.livepush.imp.mlivepush.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.sdp.livepush.R;

/**
 * The push page's dialogs.
 */
public class PushMainDialogBuilder {
    public interface IExitDialogClickListener {
        void onClick();
    }

    /** Asks whether to end the live. */
    public static AlertDialog showExitDialog(Context context, final IExitDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.sl_push_exit_confirm)
                .setPositiveButton(R.string.sl_push_exit_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With a null listener, confirm just closes the dialog, like cancel does.
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .setNegativeButton(R.string.sl_push_exit_cancel, null)
                .create();
        // Returned already showing, so the caller can keep it to dismiss later.
        dialog.show();
        return dialog;
    }
}
