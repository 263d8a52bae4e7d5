/*
 * Dialog form of the associate-children tip, using the same layout as the activity version. The
 * right button dismisses the dialog and then calls an optional listener supplied through
 * setPositiveButton; the left button only dismisses.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;

import com.nd.hy.android.elearning.eleassist.component.R;

public class AssociateChildrenTipDialog extends Dialog {

    /**
     * Optional confirm callback; it is read at click time, so it may be set before or after
     * show().
     */
    private View.OnClickListener mPositiveListener;

    public AssociateChildrenTipDialog(@NonNull Context context) {
        super(context);
    }

    public AssociateChildrenTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AssociateChildrenTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns this so the call can be chained onto the constructor before show().
     */
    public AssociateChildrenTipDialog setPositiveButton(View.OnClickListener onPositiveListener) {
        this.mPositiveListener = onPositiveListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's btn_right and btn_left must exist, because findViewById results are used
        // without a null check.
        setContentView(R.layout.el_assist_dialog_associate_children);
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the callback can open another
                // screen without this dialog on top; the callback receives the clicked button
                // view.
                dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
