/*
 * Lets a user fill in and submit a breastfeeding leave change bill made of a date, a feeding-time
 * choice and a summary. On creation, a background task fetches an existing feed bill code into
 * mFeedBillCode. Later, commitOrder reads that code, validates the form through check(), and
 * passes a snapshot of the values to an AddTdFeedBill task on a background thread. Both tasks hold
 * the fragment through a WeakReference and show toasts only while the fragment and its activity
 * still exist. The chosen option reaches the server through the time view's tag, not its text.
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

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nd.erp.sdk.util.ToastHelper;

/**
 * 补填哺乳假改签单
 */

public class FillBreastfeedingLeaveModifyOrderFragment extends AbstractFillOrderFragment{
    private TextView mDateView;
    private TextView mTimeView;
    private TextView mSummaryView;
    /**
     * Only the label uses this format; the submitted date comes from mBirthday, so the pattern
     * never changes what is sent.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Starts at the fragment's creation instant and changes only when the picker returns a date. A
     * user who keeps today's label therefore submits that creation instant, time of day included.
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
                            // The tag is one-based: picking the third entry stores 3, which
                            // commitOrder sends as the string "3".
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
                        // Both mBirthday and the label come from the same picked Date, which keeps
                        // them in step.
                        mBirthday.setTimeInMillis(date.getTime());
                        mDateView.setText(mFormat.format(date));
                    }
                }
            });

            dialog.show();
        }
    };

    /**
     * GetFeedBillCode writes this on a background thread and commitOrder reads it. It stays null
     * until that task returns, and it also stays null if the fetch throws.
     */
    private String mFeedBillCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch runs once per fragment creation. A commit made before it returns finds the
        // code null.
        ThreadUtil.runBackground(new GetFeedBillCode(this));
    }

    /**
     * Holds the fragment weakly so a pending network call does not keep it alive; if the fragment
     * is gone, the result is dropped.
     */
    static class GetFeedBillCode implements Runnable{
        private WeakReference<FillBreastfeedingLeaveModifyOrderFragment>
                mFillBreastfeedingLeaveModifyOrderFragment;

        GetFeedBillCode(FillBreastfeedingLeaveModifyOrderFragment fragment){
            mFillBreastfeedingLeaveModifyOrderFragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            try {
                String ret = BzAttendance.MGetFeedBillCode();
                FillBreastfeedingLeaveModifyOrderFragment fragment =
                        mFillBreastfeedingLeaveModifyOrderFragment.get();
                if (fragment != null) {
                    // The code is stored even when it is empty, so commitOrder still blocks type-7
                    // orders after a blank reply.
                    fragment.mFeedBillCode = ret;
                    Activity act = fragment.getActivity();
                    if (act != null){
                        // A toast appears only when the server returns no code and an activity is
                        // attached.
                        if (TextUtils.isEmpty(ret))
                            ToastHelper.displayToastWithQuickClose(act, act.getString(R.string.erp_attendance_fillfragment_feeding_no_feeding_receipt));
                    }
                }
            }catch (Exception e){
                // On failure the field keeps its earlier value, and the user sees the same
                // no-receipt message as for an empty reply.
                FillBreastfeedingLeaveModifyOrderFragment fragment =
                        mFillBreastfeedingLeaveModifyOrderFragment.get();
                if (fragment != null) {
                    Activity act = fragment.getActivity();
                    if (act != null)
                        ToastHelper.displayToastWithQuickClose(act, act.getString(R.string.erp_attendance_fillfragment_feeding_no_feeding_receipt));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_breastfeeding_leave_modify, container, false);
        mDateView = (TextView) root.findViewById(R.id.date);
        mTimeView = (TextView) root.findViewById(R.id.time);
        mSummaryView = (TextView) root.findViewById(R.id.summary);

        mDateView.setText(mFormat.format(new Date()));

        mDateView.setOnClickListener(mDateClick);
        mTimeView.setOnClickListener(mFeedTypeClick);

        return root;
    }

    String check() {
        String hint = isEmpty(mDateView) ? getString(R.string.erp_attendance_fillfragment_feeding_checkfail_date_empty2) :
                isEmpty(mTimeView) ? getString(R.string.erp_attendance_fillfragment_checkfail_time_empty) :
                        isEmpty(mSummaryView) ? getString(R.string.erp_attendance_fillfragment_checkfail_summary_empty) :
                                isCommittingAndSet() ? getString(R.string.erp_attendance_fillfragment_checkfail_in_process) : null;
        return hint;
    }

    @Override
    protected void commitOrder() {
        // This runs before check(). For order type 7 without a fetched code, isCommittingAndSet()
        // is therefore never reached and no commit starts.
        if (getOrderType() == 7 &&
                TextUtils.isEmpty(mFeedBillCode)){
            ToastHelper.displayToastWithQuickClose(getActivity(),
                    getString(R.string.erp_attendance_fillfragment_feeding_no_feeding_receipt));
            return;
        }
        String check = check();
        if (!TextUtils.isEmpty(check)) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
            return;
        }
        // Values are read here on the UI thread. getTime() hands the task its own Date, and
        // toString on the tag turns the one-based choice into the start-time string.
        ThreadUtil.runBackground(new AddTdFeedBill(this,
                getBillCode(), mSummaryView.getText().toString(), mBirthday.getTime(),
                mTimeView.getTag().toString(), mFeedBillCode));
    }
    static class AddTdFeedBill implements Runnable {
        private WeakReference<FillBreastfeedingLeaveModifyOrderFragment> mFillBreastfeedingLeaveModifyOrderFragment;
        private String mBillCode;
        private String mSummary;
        private Date mBirthday;
        private String mStartTime;
        private String mFeedBillCode;


        AddTdFeedBill(FillBreastfeedingLeaveModifyOrderFragment fragment
                , String billCode, String summary, Date birthday, String start, String feedBillCode) {
            mFillBreastfeedingLeaveModifyOrderFragment = new WeakReference<>(fragment);
            mBillCode = billCode;
            mSummary = summary;
            mBirthday = birthday;
            mStartTime = start;
            mFeedBillCode = feedBillCode;
        }

        @Override
        public void run() {

            // The submission time is taken when the task starts running, not when commit was
            // pressed.
            Date now = new Date();
            FillBreastfeedingLeaveModifyOrderFragment fragment = null;
            try {
                EnAppMsgNotice ret = BzAttendance.MAddTdFeedBill(mBillCode, now, mSummary,
                        mBirthday, mStartTime, mFeedBillCode);
                fragment = mFillBreastfeedingLeaveModifyOrderFragment.get();
                if (fragment == null)
                    return;
                Activity act = fragment.getActivity();
                // Code 1 is the only result treated as success. For any other code, a null message
                // falls back to the local failure text.
                if (1 == ret.getCode() && act != null){
                    ToastHelper.displayToastWithQuickClose(act,
                            act.getString(R.string.erp_attendance_fillfragment_feeding1_commit_success));
                    // successCommited runs before the finally block calls completeCommited, so
                    // completion always follows the success handling.
                    fragment.successCommited();
                }else if (act != null){
                    ToastHelper.displayToastWithQuickClose(act, ret.getMessage() == null ?
                            act.getString(R.string.erp_attendance_fillfragment_feeding1_commit_failure) :
                            ret.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                fragment = mFillBreastfeedingLeaveModifyOrderFragment.get();
                if (fragment == null)
                    return;
                Activity act = fragment.getActivity();
                if (act != null){
                    ToastHelper.displayToastWithQuickClose(act,
                            act.getString(R.string.erp_attendance_fillfragment_feeding1_commit_failure));
                }
            }finally {
                // The finally block runs after success, failure and the early returns alike. Every
                // started commit is therefore completed as long as the fragment still exists.
                fragment = mFillBreastfeedingLeaveModifyOrderFragment.get();
                if (fragment != null){
                    fragment.completeCommited();
                }
            }

        }
    }

}
