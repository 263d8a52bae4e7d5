/*
 * Builds the end-of-live summary dialog. newInstance fills the member and comment lines from the
 * counts given. Its finish button dismisses the dialog and then calls the listener set through
 * setListener.
 */
package com.nd.sdp.livepush.imp.mlivepush.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.livepush.R;

/**
 * The summary shown when the live ends: viewers and chat messages.
 */
public class PushExit4AccountDialog extends Dialog {
    public interface IClickListener {
        void onFinish();
    }

    private IClickListener listener;

    /**
     * Private, so newInstance, which also sets the content view, is the only way to build one.
     */
    private PushExit4AccountDialog(Activity activity) {
        super(activity);
    }

    public static PushExit4AccountDialog newInstance(Activity activity, String bid, int totalMember, int maxMember,
                                                     int totalComment) {
        final PushExit4AccountDialog d = new PushExit4AccountDialog(activity);
        d.setContentView(R.layout.sl_mpush_dialog_exit_account);
        ((TextView) d.findViewById(R.id.tv_account_members)).setText(
                activity.getString(R.string.sl_push_account_members, totalMember));
        ((TextView) d.findViewById(R.id.tv_account_comments)).setText(
                activity.getString(R.string.sl_push_account_comments, totalComment));
        ((Button) d.findViewById(R.id.btn_account_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                // The listener is read at click time, so it may be set after newInstance returns.
                // With none set, the button only dismisses.
                if (d.listener != null) {
                    d.listener.onFinish();
                }
            }
        });
        return d;
    }

    public void setListener(IClickListener listener) {
        this.listener = listener;
    }
}
