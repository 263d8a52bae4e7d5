/*
 * Builds the official-out form, checks it and submits it through BzAttendance.MAddGoOffBill on a
 * background thread. check() returns the first failure message, or null when the form may be sent.
 * commitOrder starts an MAddGoOffBill Runnable only on null. That Runnable reaches the fragment
 * through a WeakReference and reports the outcome with toasts and the inherited
 * successCommited/completeCommited callbacks.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.util.BzAttendance;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import nd.erp.sdk.util.ToastHelper;

public class FillOfficalOutOrderFragment extends AbstractFillOrderFragment {
    private EditText mAddrView;
    private EditText mReasonView;
    private RadioGroup mNatureView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout parameters are applied to the root.
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_official_out, null);
        mNatureView = (RadioGroup) root.findViewById(R.id.nature);
        mAddrView = (EditText) root.findViewById(R.id.addr);
        mReasonView = (EditText) root.findViewById(R.id.reason);
        initTimeViews(root);
        initSelectPerson(root);
        return root;
    }

    /**
     * Checks, in order: address, reason, whether an upload is in progress, whether the time was
     * calculated, and whether the amount at index 3 is not "0". isCommittingAndSet() comes last
     * and is reached only when every earlier check passed. The first failure's message is
     * returned, and null means the form may be submitted.
     */
    String check() {
        String addr = mAddrView.getText().toString();
        String result;
        if (TextUtils.isEmpty(addr)) {
            result = getString(R.string.erp_attendance_fillfragment_officeout_checkfail_address_empty);
        } else {
            String reason = mReasonView.getText().toString();
            if (TextUtils.isEmpty(reason)) {
                result = getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
            } else if (isUploading()) {
                result = getString(R.string.erp_attendance_fillfragment_checkfail_uploading);
            } else if (getQJTime() == null) {
                result = getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);
            } else if (getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))) {
                result = getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
            } else if (isCommittingAndSet()) {
                result = getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
            } else {
                result = null;
            }
        }
        return result;
    }

    @Override
    protected void commitOrder() {
        List<String> time = getQJTime();
        String errorReason = check();
        if (errorReason != null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), errorReason);
        } else {
            // The nature code is "01" only when the normal button is checked; any other button, or
            // none, sends "02".
            String natureCode = mNatureView.getCheckedRadioButtonId() == R.id.normal ? "01" : "02";
            ThreadUtil.runBackground(new MAddGoOffBill(this, getBillCode(),
                    natureCode, mReasonView.getText().toString(),
                    getStart().getTime(), getEnd().getTime(), time, mAddrView.getText().toString(), getPersonName()));
        }
    }

    /**
     * Holds the form values for one submission and reaches the fragment only weakly, so the
     * fragment can be collected while the request runs. In that case no toast is shown and
     * completeCommited is skipped.
     */
    static class MAddGoOffBill implements Runnable {
        private WeakReference<FillOfficalOutOrderFragment> mFillOfficalOutOrderFragment;
        private final String mBillCode;
        private final String mNature;
        private final String mReason;
        private final Date mBegin;
        private final Date mEnd;
        private final List<String> mTime;
        private final String mAddress;
        private final String mPersonName;

        MAddGoOffBill(final FillOfficalOutOrderFragment fragment, final String billCode, final String nature,
                      final String reason, final Date begin, final Date end,
                      final List<String> time, final String address, final String personName) {
            mFillOfficalOutOrderFragment = new WeakReference<>(fragment);
            mBillCode = billCode;
            mNature = nature;
            mReason = reason;
            mBegin = begin;
            mEnd = end;
            mTime = time;
            mAddress = address;
            mPersonName = personName;
        }

        @Override
        public void run() {
            String kSubSCode = mNature;
            try {
                // The bill is sent with the constants "19" and "8", the first four time entries,
                // and the nature code as the sub-code.
                EnAppMsgNotice ret = BzAttendance.MAddGoOffBill(mBillCode, new Date(), mReason,
                        mBegin, mEnd, "19", "8", mTime.get(0), mTime.get(1),
                        mTime.get(2), mTime.get(3), kSubSCode, mAddress,
                        mPersonName);
                final FillOfficalOutOrderFragment fragment = mFillOfficalOutOrderFragment.get();
                if (fragment == null) { // 已经释放了对象
                    return;
                }
                Activity act = fragment.getActivity();
                // Code 1 is success. On failure the returned message is shown, and the generic
                // failure string is used only when that message is null.
                if (1 == ret.getCode() && act != null) {
                    ToastHelper.displayToastWithQuickClose(act, act.getString(R
                            .string.erp_attendance_fillfragment_officeout_commit_success));
                    fragment.successCommited();
                } else if (act != null) {
                    ToastHelper.displayToastWithQuickClose(act,
                            ret.getMessage() == null ? act.getString(R
                                    .string.erp_attendance_fillfragment_officeout_commit_failure) : ret.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                final FillOfficalOutOrderFragment fragment = mFillOfficalOutOrderFragment.get();
                if (fragment == null) { // 已经释放了对象
                    return;
                }
                Activity act = fragment.getActivity();
                if (act != null) {
                    ToastHelper.displayToastWithQuickClose(act, act.getString(R
                            .string.erp_attendance_fillfragment_officeout_commit_failure));
                }
            } finally {
                // Runs on every path, including the early returns, so the committing state is
                // cleared whenever the fragment can still be reached.
                final FillOfficalOutOrderFragment fragment = mFillOfficalOutOrderFragment.get();
                if (fragment != null) {
                    fragment.completeCommited();
                }
            }
        }
    }
}
