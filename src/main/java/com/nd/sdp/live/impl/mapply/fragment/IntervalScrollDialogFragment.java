/*
 * Wraps ApplyIntervalDialog in a DialogFragment. Min, max and step travel in the arguments Bundle,
 * and onCreateDialog builds the dialog from them. Each result is passed on to the listener set by
 * the caller.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.sdp.live.impl.mapply.widget.ApplyIntervalDialog;

/**
 * The duration picker as a dialog fragment.
 */
public class IntervalScrollDialogFragment extends DialogFragment {
    private static final String ARG_MIN = "min";
    private static final String ARG_MAX = "max";
    private static final String ARG_STEP = "step";
    /**
     * Kept only in memory, not in the arguments; while it is null, results are dropped.
     */
    private ApplyIntervalDialog.IClickListener listener;

    public static IntervalScrollDialogFragment newInstance(float min, float max, float step) {
        IntervalScrollDialogFragment f = new IntervalScrollDialogFragment();
        Bundle b = new Bundle();
        b.putFloat(ARG_MIN, min);
        b.putFloat(ARG_MAX, max);
        b.putFloat(ARG_STEP, step);
        f.setArguments(b);
        return f;
    }

    public void setListener(ApplyIntervalDialog.IClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ApplyIntervalDialog dialog = new ApplyIntervalDialog(getActivity(), getArguments().getFloat(ARG_MIN),
                getArguments().getFloat(ARG_MAX), getArguments().getFloat(ARG_STEP));
        // The listener field is read when a result arrives, so a listener set after the dialog is
        // built still receives results.
        dialog.setListener(new ApplyIntervalDialog.IClickListener() {
            @Override
            public void onResult(String result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
        return dialog;
    }
}
