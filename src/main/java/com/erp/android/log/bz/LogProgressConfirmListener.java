/*
 * Takes a progress value confirmed in the log progress view and writes it as a percentage into a
 * label. Setting 100% on a log that already has a code first shows a confirmation dialog, and the
 * label changes only if the positive button is pressed; any other value is applied at once. The
 * activity and label are held through weak references, so a listener that outlives its screen does
 * nothing instead of keeping the screen alive.
 */
package com.erp.android.log.bz;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.erp.android.log.R;
import com.erp.android.log.control.LogConfirmDialog;
import com.erp.android.log.control.LogFillProgressView;
import com.erp.android.log.entity.EnFillLog;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class LogProgressConfirmListener implements LogFillProgressView.OnProgressConfirmListener {
    private WeakReference<Activity> mActivity;
    private WeakReference<TextView> mMotionView;
    private EnFillLog mLog;

    public LogProgressConfirmListener(Activity act, TextView textView, EnFillLog log) {
        mActivity = new WeakReference<>(act);
        mMotionView = new WeakReference<>(textView);
        mLog = log;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressConfirm(final int progress) {
        // Only completing an existing log asks for confirmation. If the activity has already been
        // collected, nothing happens at all.
        if (100 == progress && existsLogCode()) {
            Activity act = mActivity.get();
            if (null != act) {
                LogConfirmDialog dlg = new LogConfirmDialog(act);
                String highlight = progress + "%";
                dlg.setContent(String.format(act.getString(R.string.erp_log_warn_progress_complete), highlight));
                // The "100%" part of the message is drawn in the given ARGB blue.
                dlg.setHighlightContent(highlight, 0xff4d96e0);
                dlg.setOnClickListener(new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The negative button, or dismissing the dialog, leaves the label
                            // unchanged.
                            setProgress(progress);
                        }
                    }
                });
                dlg.show();
            }
        } else {
            setProgress(progress);
        }
    }

    void setProgress(int progress) {
        if (null != mMotionView && null != mMotionView.get()) {
            mMotionView.get().setText(progress + "%");
        }
    }

    boolean existsLogCode() {
        // A log counts as existing when it is non-null and its code is non-empty.
        return null != mLog && !TextUtils.isEmpty(mLog.getCode());
    }
}
