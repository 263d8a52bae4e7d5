/*
 * Wraps a progress bar in a dialog whose cancel button both dismisses it and notifies the cancel
 * listener given to the constructor. The caller pushes progress and maximum through the setters
 * once the dialog has been created.
 */
package com.nd.cloudoffice.enterprise.file.pop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;

public class ProgressDialog extends AlertDialog implements View.OnClickListener {

    private ProgressBar mPbLoading;
    private TextView mBtnCancel;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public ProgressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Kept as well as passed to super so the button click can call it directly.
        mOnCancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enterprise_progress);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        // Null-checked so a layout without btn_cancel still works; the dialog then simply has no
        // cancel button.
        if (mBtnCancel != null) {
            mBtnCancel.setOnClickListener(this);
        }
    }

    /**
     * mPbLoading is assigned only in onCreate, so these setters must not be called before the
     * dialog has been shown.
     */
    public void setMax(int max) {
        mPbLoading.setMax(max);
    }

    public void setProgress(int progress) {
        mPbLoading.setProgress(progress);
    }

    public void setProgress(int progress, int max) {
        mPbLoading.setProgress(progress);
        mPbLoading.setMax(max);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnCancel) {
            // Dismiss runs first, then the listener receives this dialog as its DialogInterface.
            dismiss();
            if (mOnCancelListener != null) {
                mOnCancelListener.onCancel(this);
            }
        }
    }
}
