/*
 * Blocking progress dialog in the RoleDialog style, shown while role work runs.
 */
package com.nd.sdp.android.ele.role.strategy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.ele.role.R;

/**
 * 自定义loading dialog
 */

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.RoleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_role_include_progressbar);
        // The user cannot dismiss it with back or by touching outside; only code can hide it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
