/*
 * Lets a user fill in and submit a breastfeeding leave bill with a start date, a feeding-time
 * choice, a summary, a phone number, a chosen person and uploaded files. Person selection and
 * uploads are set up on the layout through the parent's initSelectPerson and initUpload.
 * commitOrder validates the form through check(), then passes a snapshot of the values to an
 * MAddFeedBill task on a background thread. That task derives a one-year leave span from the
 * picked date and submits it. It holds the fragment weakly and shows toasts only while the
 * fragment and its activity still exist.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.util.ToastHelper;

/**
 * 补填哺乳假请假单
 */

public class FillBreastfeedingLeaveOrderFragment extends AbstractFillOrderFragment{
    private TextView mDateView;
    private TextView mTimeView;
    private TextView mSummaryView;
    private TextView mPhoneView;
    /**
     * Only the label uses the device-locale format; the submitted start and end dates come from
     * mBirthday.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * If no date is picked, this holds the creation time. MAddFeedBill takes its own copy,
     * which it shifts by a year and then sets back.
     */
    private Calendar mBirthday = Calendar.getInstance();

    private View.OnClickListener mFeedTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same string array is read again in the item callback, so index which picks the
            // exact text the user tapped.
            AlertDialog dlg = new AlertDialog.Builder(getActivity()).setItems(
                    getResources().getStringArray(R.array.erp_attendance_fillfragment_feeding_times)
                    , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mTimeView.setText(getResources().getStringArray(R.array.erp_attendance_fillfragment_feeding_times)[which]);
                            // The tag is one-based: picking the first entry stores 1, which
                            // commitOrder sends as "1" for the start time.
                            mTimeView.setTag(which+1);
                        }
                    }).create();
            dlg.show();
        }
    };

    private View.OnClickListener mDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker always opens on today, not on a date chosen earlier.
            Builder builder = Builder.withDate().setCurrentDate(Calendar.getInstance());
            TimePickerDialog dialog = builder.buildDialog(getActivity());
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... result) {
                    // Only a single result is accepted; any other count leaves both mBirthday and
                    // the label unchanged.
                    if (result.length == 1){
                        Date date = result[0].getSonarCalendar().getTime();
                        // Both the Calendar and the label come from the same picked Date, which
                        // keeps them in step.
                        mBirthday.setTimeInMillis(date.getTime());
                        mDateView.setText(mFormat.format(date));
                    }
                }
            });
            dialog.show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_breastfeeding_leave, container, false);
        initSelectPerson(root);
        initUpload(root);

        mDateView = (TextView) root.findViewById(R.id.date);
        mTimeView = (TextView) root.findViewById(R.id.time);
        mSummaryView = (TextView) root.findViewById(R.id.summary);
        mPhoneView = (TextView) root.findViewById(R.id.phone);

        // The label starts on today and mBirthday on the creation instant, so an unpicked date
        // still submits a start on the day the label shows.
        mDateView.setText(mFormat.format(new Date()));

        mDateView.setOnClickListener(mDateClick);
        mTimeView.setOnClickListener(mFeedTypeClick);

        return root;
    }


    String check() {
        // Checks run in order and the first failure wins, so isCommittingAndSet() is reached only
        // when every earlier check passes. For example, a form with an empty phone reports the
        // phone message and never reaches the person or upload checks.
        String hint = isEmpty(mDateView) ? getString(R.string.erp_attendance_fillfragment_feeding_checkfail_date_empty) :
                isEmpty(mTimeView) ? getString(R.string.erp_attendance_fillfragment_checkfail_time_empty) :
                        isEmpty(mSummaryView) ? getString(R.string.erp_attendance_fillfragment_checkfail_summary_empty) :
                                isEmpty(mPhoneView) ? getString(R.string.erp_attendance_fillfragment_checkfail_phone_empty) :
                                        TextUtils.isEmpty(getPersonCode()) ? getString(R.string.erp_attendance_fillfragment_checkfail_bpeople_empty) :
                                                isUploading() ? getString(R.string.erp_attendance_fillfragment_checkfail_uploading) :
                                                        isCommittingAndSet() ? getString(R.string.erp_attendance_fillfragment_checkfail_in_process) : null;
        return hint;
    }

    @Override
    protected void commitOrder() {
        // A non-null hint stops the commit before any task is built.
        String check = check();
        if (!TextUtils.isEmpty(check)) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
            return;
        }

        // The Calendar is copied by MAddFeedBill. The other values are snapshots read here on
        // the UI thread.
        ThreadUtil.runBackground(new MAddFeedBill(this, mBirthday,
                getBillCode(), mSummaryView.getText().toString(), getPersonCode(),
                getPersonName(), mPhoneView.getText().toString(), mTimeView.getTag().toString()
                , getUploadList()));
    }
    /**
     * Holds the fragment weakly so a slow submission does not keep it alive; if the fragment is
     * gone, the result is dropped.
     */
    static class MAddFeedBill implements Runnable {
        private WeakReference<FillBreastfeedingLeaveOrderFragment>
                mFillBreastfeedingLeaveOrderFragment;
        /**
         * This is a copy of the fragment's Calendar, taken on the UI thread when the task is built.
         */
        private Calendar mBirthday;
        /**
         * These final fields are snapshots taken at commit, so later edits in the views do not
         * change what this task sends.
         */
        private final String mBillCode;
        private final String mSummary;
        private final String mPersonCode;
        private final String mPersonName;
        private final String mPhone;
        private final String mStartTime;
        /**
         * The map is stored as passed and not copied in this constructor.
         */
        private final HashMap<File, FileTransport.UploadResult> mUploads;


        MAddFeedBill(FillBreastfeedingLeaveOrderFragment fragment
                , Calendar birthday, String billCode, String summary,
                     String personCode, String personName, String phone, String startTime
                , HashMap<File, FileTransport.UploadResult> uploads) {
            mFillBreastfeedingLeaveOrderFragment = new WeakReference<>(fragment);
            mBirthday = (Calendar) birthday.clone();
            mBillCode = billCode;
            mSummary = summary;
            mPersonCode = personCode;
            mPersonName = personName;
            mPhone = phone;
            mStartTime = startTime;
            mUploads = uploads;
        }

        @Override
        public void run() {

            // The submission time is taken when the task starts running, not when commit was
            // pressed.
            Date now = new Date();
            FillBreastfeedingLeaveOrderFragment fragment = null;
            try {
                // the leave lasts one year from the birthday; the calendar is restored afterwards
                long timeInMills = mBirthday.getTimeInMillis();
                Date start = mBirthday.getTime();
                // Calendar.add clamps the day of month, so a leap-day start ends on the last day
                // of February one year later.
                mBirthday.add(Calendar.YEAR, 1);
                Date end = mBirthday.getTime();
                // This puts the copy back to the picked date after the shift.
                mBirthday.setTimeInMillis(timeInMills);
                // The span passed runs from the picked date to the same date one year later; the
                // person, phone and upload map come from the commit snapshot.
                EnAppMsgNotice ret = BzAttendance.MAddFeedBill(mBillCode, now, mSummary,
                        start, end, mPersonCode, mPersonName, mPhone, mStartTime, null, mUploads);
                fragment = mFillBreastfeedingLeaveOrderFragment.get();
                if (fragment == null)
                    return;
                Activity act = fragment.getActivity();
                // Code 1 is the only result treated as success. For any other code, a null message
                // falls back to the local failure text.
                if (1 == ret.getCode() && act != null){
                    ToastHelper.displayToastWithQuickClose(act,
                            act.getString(R.string.erp_attendance_fillfragment_feeding_commit_success));
                    // successCommited runs before the finally block calls completeCommited.
                    fragment.successCommited();
                }else if (act != null){
                    ToastHelper.displayToastWithQuickClose(act, ret.getMessage() == null ?
                            act.getString(R.string.erp_attendance_fillfragment_feeding_commit_failure) :
                            ret.getMessage());
                }
            } catch (Exception e) {
                // A thrown exception gets the generic failure toast, not any message from the
                // server.
                e.printStackTrace();
                fragment = mFillBreastfeedingLeaveOrderFragment.get();
                if (fragment == null)
                    return;
                Activity act = fragment.getActivity();
                if (act != null){
                    ToastHelper.displayToastWithQuickClose(act,
                            act.getString(R.string.erp_attendance_fillfragment_feeding_commit_failure));
                }
            }finally {
                // The finally block runs after success, failure and the early returns alike. Every
                // started commit is therefore completed while the fragment still exists.
                fragment = mFillBreastfeedingLeaveOrderFragment.get();
                if (fragment != null){
                    fragment.completeCommited();
                }
            }

        }
    }

}
