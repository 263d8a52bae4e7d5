/*
 * MaterialDialog builder base that keeps the construction context in mContext, where subclasses
 * use it for resource strings and to launch pickers or recorders.
 */
package com.nd.sdp.android.todoui.view.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基类
 */

public abstract class TDLBaseCustomDialog extends MaterialDialog.Builder {
    protected Context mContext;

    public TDLBaseCustomDialog(Context context) {
        super(context);
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
