/*
 * Shows a TimePickerDialog from a DialogFragment. The config goes into the fragment's arguments
 * Bundle, so it is still there when the framework rebuilds the fragment. The listener is kept only
 * in a field and is passed to the dialog when the dialog is created or when it is set later.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;

/**
 * 以DialogFragment形式显示的时间选择器
 */
public class TimePickerDialogFragment extends DialogFragment {
    private static final String ARG_CONFIG = "config";
    /**
     * Read again from the arguments in each onCreateDialog call, not kept in saved state.
     */
    private PickerConfig mConfig;
    private OnResultListener mListener;

    public static TimePickerDialogFragment newInstance(PickerConfig config) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        // A Serializable config can go into the Bundle, and the framework restores it with the
        // fragment.
        args.putSerializable(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mConfig = (PickerConfig) getArguments().getSerializable(ARG_CONFIG);
        }
        // If no config was passed in the arguments, a default PickerConfig is used.
        TimePickerDialog dialog = TimePickerDialog.newInstance(getActivity(), mConfig != null ? mConfig : new PickerConfig());
        if (mListener != null) {
            dialog.setOnResultListener(mListener);
        }
        return dialog;
    }

    public void setOnResultListener(OnResultListener listener) {
        // The listener is saved for the next onCreateDialog and is also pushed to a dialog that
        // already exists.
        mListener = listener;
        if (getDialog() instanceof TimePickerDialog) {
            ((TimePickerDialog) getDialog()).setOnResultListener(listener);
        }
    }
}
