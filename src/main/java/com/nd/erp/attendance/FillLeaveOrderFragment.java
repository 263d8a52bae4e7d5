/*
 * Builds the leave-request form, checks it and submits it as a bill through BzAttendance.
 * onCreateView inflates the layout and then branches on the order type. Types 1 and 5 hide the
 * sub-type block and start a background fetch of the available time; every other type wires the
 * sub-type radio group, whose choice shows the therapy row or the wedding-date row. The fetched
 * amount is kept in mTxTime, shown as a coloured hint and later used by check() as an upper limit.
 * commitOrder runs check() and, only when it returns null, hands an AddLeaveBill copy of the form
 * to a background thread, which reports with toasts and the inherited
 * successCommited/completeCommited callbacks.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every leave order type shares this one fragment, and getOrderType() decides which controls
 * exist. For types 1 and 5 mSubLeaveTypeView stays null, so each use of it checks for null first.
 */
public class FillLeaveOrderFragment extends AbstractFillOrderFragment {
    private TextView mReasonView;
    private TextView mPhoneView;
    private TextView mContentView;
    private RadioGroup mTherapyView;
    private TextView mMerriageDateView;
    private RadioGroup mSubLeaveTypeView;

    /**
     * Keeps at most one of the therapy row and the wedding-date row visible. Both are hidden
     * first, then only the row that matches the checked button is shown, so any other sub-type
     * leaves both hidden. getView() is null until onCreateView has returned, so a change fired
     * before that is ignored.
     */
    private RadioGroup.OnCheckedChangeListener mSubLeaveTypeCheckChange = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (getView() != null) {
                getView().findViewById(R.id.merriageLayout).setVisibility(View.GONE);
                getView().findViewById(R.id.therapyLayout).setVisibility(View.GONE);
                if (R.id.leave_sick == checkedId) {
                    getView().findViewById(R.id.therapyLayout).setVisibility(View.VISIBLE);
                } else if (R.id.leave_merriage == checkedId) {
                    getView().findViewById(R.id.merriageLayout).setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Subscriber of the latest available-time request. It is kept so that a new request, or
     * onDestroy, can cancel it through onCancelProgress before its result arrives.
     */
    private ProgressSubscriber<Float> mLastGetTxTimeSubscriber;
    /**
     * Available time from the last successful fetch. It stays 0 until a result arrives, and also
     * if the fetch fails. While it is 0, check() rejects any positive amount for types 1 and 5 as
     * lacking; for example, 3 requested against 0 fails.
     */
    private float mTxTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_leave, container, false);
        initTimeViews(root);
        initSelectPerson(root);
        mReasonView = (TextView) root.findViewById(R.id.reason);
        mPhoneView = (TextView) root.findViewById(R.id.phone);
        mContentView = (TextView) root.findViewById(R.id.content);
        // Types 5 and 1 both hide the sub-type block and fetch an amount. The boolean picks
        // MGetNxDaysInfo (false) or MGetTXTime (true), and the two string ids give the hint format
        // and the failure toast.
        if (getOrderType() == 5) {
            root.findViewById(R.id.qjLayout).setVisibility(View.GONE);
            requestGetTxTime(false, R.string.erp_attendance_fillfragment_leave_able_annual_date, R.string
                    .erp_attendance_fillfragment_leave_fail_get_annual_time);
        } else if (getOrderType() == 1) {
            root.findViewById(R.id.qjLayout).setVisibility(View.GONE);
            requestGetTxTime(true, R.string.erp_attendance_fillfragment_leave_able_tx_time, R.string
                    .erp_attendance_fillfragment_leave_fail_get_tx_time);
        } else {
            mSubLeaveTypeView = (RadioGroup) root.findViewById(R.id.qjType);
            mSubLeaveTypeView.setOnCheckedChangeListener(mSubLeaveTypeCheckChange);
        }
        getPhone(mPhoneView);
        // These views are looked up for every order type, but check() and commitOrder only read
        // them when mSubLeaveTypeView exists.
        mTherapyView = (RadioGroup) root.findViewById(R.id.therapy);
        mMerriageDateView = (TextView) root.findViewById(R.id.merriage);
        mMerriageDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a date-only picker that starts at the current date. A result with exactly
                // one entry is written to the field with the yyyy-MM-dd pattern in the default
                // locale; any other result leaves the field unchanged.
                Builder builder = Builder.withDate().setCurrentDate(Calendar.getInstance());
                final TimePickerDialog dialog = builder.buildDialog(getActivity());
                dialog.setOnResultListener(new OnResultListener() {
                    @Override
                    public void onResult(TimePickerResult... result) {
                        if (result.length == 1) {
                            Date date = result[0].getSonarCalendar().getTime();
                            mMerriageDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format
                                    (date));
                        }
                    }
                });
                dialog.show();
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending available-time request so that its result does not update a
        // destroyed fragment.
        cancelLastGetTxTimeSubscriber();
    }

    /**
     * Fetches the available amount off the main thread and shows it as the time hint. The amount
     * is formatted into the fmtResId string, found again with indexOf and coloured. For example,
     * 2.5 becomes "2.5", and only that substring, at its first occurrence, gets the span. Any
     * earlier request is cancelled first, so only the newest result sets mTxTime.
     */
    private void requestGetTxTime(boolean tx, final int fmtResId, final int failResId) {
        SubscriberOnNextListener<Float> subscriberOnNextListener = new SubscriberOnNextListener<Float>() {
            @Override
            public void onNext(Float txTime) {
                mTxTime = txTime;
                String txTimeText = String.valueOf(txTime);
                String text = String.format(getString(fmtResId), txTimeText);
                int index = text.indexOf(txTimeText);
                SpannableStringBuilder span = new SpannableStringBuilder(text);
                span.setSpan(new ForegroundColorSpan(0xFFFE4445), index, index + txTimeText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setTimeHint(span);
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // A failure only shows a toast, and mTxTime keeps its previous value. The
                // application context is used, so the toast does not need the fragment's activity.
                GlobalToast.showToast(AppFactory.instance().getApplicationContext(), failResId, Toast.LENGTH_SHORT);
            }
        };

        cancelLastGetTxTimeSubscriber();
        mLastGetTxTimeSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener,
                subscriberOnErrorListener, getActivity());
        new GetTxTime().execute(tx, mLastGetTxTimeSubscriber);
    }

    private void cancelLastGetTxTimeSubscriber() {
        if (mLastGetTxTimeSubscriber != null) {
            mLastGetTxTimeSubscriber.onCancelProgress();
        }
    }

    /**
     * Static, so the observable holds no reference to the fragment; only the subscriber passed in
     * receives the value. The blocking BzAttendance call runs on Schedulers.io(), and the value or
     * error is delivered on the Android main thread, where the listeners update views.
     */
    static class GetTxTime {
        GetTxTime() {
        }

        void execute(final boolean tx, final Subscriber<Float> subscriber) {
            Observable.create(new Observable.OnSubscribe<Float>() {
                @Override
                public void call(Subscriber<? super Float> subscriber) {
                    try {
                        if (tx) {
                            subscriber.onNext(BzAttendance.MGetTXTime());
                        } else {
                            subscriber.onNext(BzAttendance.MGetNxDaysInfo());
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Checks the form in a fixed order and returns the first failure message, or null when the
     * order may be submitted. The order is: reason, phone, content, person, calculated time,
     * limits against mTxTime, then the wedding date. isCommittingAndSet() is reached only after
     * all of them pass. Index 3 of getQJTime() is parsed as the requested amount.
     */
    String check() {
        String reason = mReasonView.getText().toString();
        String result;
        if (TextUtils.isEmpty(reason)) {
            result = getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_reason);
        } else {
            String phone = mPhoneView.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                result = getString(R.string.erp_attendance_fillfragment_checkfail_phone_empty);
            } else {
                String content = mContentView.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    result = getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_bcontent);
                } else {
                    String person = getPersonCode();
                    if (TextUtils.isEmpty(person)) {
                        result = getString(R.string.erp_attendance_fillfragment_checkfail_bpeople_empty);
                    } else if (getQJTime() == null) {
                        result = getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);
                    } else if (getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))) {
                        result = getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
                    } else {
                        List<String> time = getQJTime();
                        float timeValue = Float.parseFloat(time.get(3));
                        // Type 1 compares the amount directly with mTxTime, and type 5 with eight
                        // times it; for example, mTxTime 2 allows at most 16 for type 5. These
                        // failures return early, so isCommittingAndSet() is not reached.
                        if (getOrderType() == 1) {
                            if (timeValue > mTxTime) {
                                return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_lacking);
                            }
                        } else if (getOrderType() == 5) {
                            if (timeValue > mTxTime * 8) {
                                return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_lacking);
                            }
                        }
                        // For type 5 the amount must be a whole multiple of 4. For example, 12
                        // gives 3, and 3*4 equals 12, so it passes; 10 gives 2, and 2*4 is 8, so
                        // it is rejected. Other types ignore this value.
                        int halfDay = (int) (timeValue / 4.0f);
                        if (getOrderType() == 5 && halfDay * 4 != timeValue) {
                            result = getString(R.string
                                    .erp_attendance_fillfragment_leave_checkfail_annual_time_invalid);
                        } else {
                            // Only the wedding sub-type needs an extra field, and an empty date
                            // blocks submission.
                            if (mSubLeaveTypeView != null) {
                                int checkedId = mSubLeaveTypeView.getCheckedRadioButtonId();
                                if ((R.id.leave_merriage == checkedId) && isEmpty(mMerriageDateView)) {
                                    return getString(R.string
                                            .erp_attendance_fillfragment_leave_checkfail_empty_wedding_date);
                                }
                            }
                            if (isCommittingAndSet()) {
                                result = getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
                            } else {
                                result = null;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void commitOrder() {
        // The time list is read before check() and passed unchanged to AddLeaveBill, whose run()
        // reads its first four entries.
        List<String> time = getQJTime();
        String errorReason = check();
        if (errorReason != null) {
            GlobalToast.showToast(getActivity(), errorReason, Toast.LENGTH_SHORT);
        } else {
            String zlCode = null;
            String marryDate = null;
            // zlCode and marryDate stay null unless the sub-type group exists. Sick leave sends
            // "02" when hospitalization is checked and "01" otherwise; wedding leave sends the
            // chosen date text.
            if (mSubLeaveTypeView != null) {
                int checkedId = mSubLeaveTypeView.getCheckedRadioButtonId();
                if (R.id.leave_sick == checkedId) {
                    if (mTherapyView.getCheckedRadioButtonId() == R.id.hospitalization) {
                        zlCode = "02";
                    } else {
                        zlCode = "01";
                    }
                } else if (R.id.leave_merriage == checkedId) {
                    marryDate = mMerriageDateView.getText().toString();
                }
            }
            // All form values are read here on the main thread and copied into the Runnable, so
            // the background work never touches views.
            AddLeaveBill submitBill = new AddLeaveBill(this, getOrderType(), getSubIndex(), getBillCode(),
                    mReasonView.getText().toString(), getStart().getTime(), getEnd().getTime(),
                    mPhoneView.getText().toString(), mContentView.getText().toString(),
                    getPersonCode(), getPersonName(), time, getProjectName(), getProjectCode(), zlCode, marryDate);
            ThreadUtil.runBackground(submitBill);
        }
    }

    /**
     * Maps the checked sub-type button to an index from 0 to 5, in the order leave_thing,
     * leave_sick, leave_merriage, leave_lose, leave_maternity, leave_paternity. No group, no
     * selection or any other id gives 0. BzAttendance.getCodeByIndex combines this index with the
     * order type.
     */
    private int getSubIndex() {
        int subIndex = 0;
        if (mSubLeaveTypeView == null) {
            subIndex = 0;
        } else {
            int checkId = mSubLeaveTypeView.getCheckedRadioButtonId();
            if (checkId == R.id.leave_thing) {
                subIndex = 0;
            } else if (checkId == R.id.leave_sick) {
                subIndex = 1;
            } else if (checkId == R.id.leave_merriage) {
                subIndex = 2;
            } else if (checkId == R.id.leave_lose) {
                subIndex = 3;
            } else if (checkId == R.id.leave_maternity) {
                subIndex = 4;
            } else if (checkId == R.id.leave_paternity) {
                subIndex = 5;
            }
        }

        return subIndex;
    }

    /**
     * Holds the values for one submission and runs it on a background thread. It reaches the
     * fragment only through a WeakReference, so a pending call does not keep a closed fragment in
     * memory. Once the reference is cleared, no toast is shown and completeCommited is not called.
     */
    static class AddLeaveBill implements Runnable {
        private WeakReference<FillLeaveOrderFragment> mFillLeaveOrderFragment;
        private final int mOrderType;
        private final int mSubIndex;
        private final String mBillCode;
        private final String mReason;
        private final Date mBegin;
        private final Date mEnd;
        private final String mPhone;
        private final String mContent;
        private final String mPersonCode;
        private final String mPersonName;
        private final List<String> mTime;
        private final String mProjectName;
        private final String mProjectCode;
        private final String mZlCode;
        private final String mMarryDate;

        private AddLeaveBill(final FillLeaveOrderFragment fragment, final int orderType,
                             final int subIndex,
                             final String billCode,
                             final String reason,
                             final Date begin, final Date end, final String phone, final String content,
                             final String personCode, final String personName,
                             final List<String> time, final String projectName, final String projectCode, final String zlCode,
                             final String marryDate) {
            mFillLeaveOrderFragment = new WeakReference<>(fragment);
            this.mOrderType = orderType;
            mSubIndex = subIndex;
            this.mBillCode = billCode;
            this.mReason = reason;
            this.mBegin = begin;
            this.mEnd = end;
            this.mPhone = phone;
            this.mContent = content;
            this.mPersonCode = personCode;
            this.mPersonName = personName;
            this.mTime = time;
            this.mProjectName = projectName;
            this.mProjectCode = projectCode;
            this.mZlCode = zlCode;
            this.mMarryDate = marryDate;
        }

        @Override
        public void run() {
            // The order name is resolved before the call, so every toast, including the one on the
            // exception path, can start with it.
            String skCode = BzAttendance.getCodeByIndex(mOrderType, mSubIndex);
            String orderName = BzAttendance.getOrderName(skCode);
            String reason = mReason;
            String phone = mPhone;
            String content = mContent;
            String personCode = mPersonCode;
            String personName = mPersonName;
            try {
                EnAppMsgNotice ret = null;
                // Type 1 uses MAddTXBill and type 5 uses MAddNXLeaveBill, both with the project
                // fields. Every other type uses MAddEventBill, which takes the sick-leave code and
                // wedding date instead. All three receive the constant "8" and the four time
                // entries.
                if (mOrderType == 1) {
                    ret = BzAttendance.MAddTXBill(mBillCode, new Date(), reason,
                            mBegin, mEnd, skCode, "8", mTime.get(0), mTime.get(1), mTime.get(2),
                            mTime.get(3), content, personCode, personName, phone, mProjectName, mProjectCode);
                } else if (mOrderType == 5) {
                    ret = BzAttendance.MAddNXLeaveBill(mBillCode, new Date(), reason,
                            mBegin, mEnd, skCode, "8", mTime.get(0), mTime.get(1), mTime.get(2),
                            mTime.get(3), content, personCode, personName, phone, mProjectName, mProjectCode);
                } else {
                    ret = BzAttendance.MAddEventBill(mBillCode, new Date(), reason,
                            mBegin, mEnd, skCode, "8", mTime.get(0), mTime.get(1), mTime.get(2),
                            mTime.get(3), content, personCode, personName, phone, mZlCode, mMarryDate);
                }
                final FillLeaveOrderFragment fragment = mFillLeaveOrderFragment.get();
                if (fragment == null) { // 已经释放了对象
                    return;
                }
                Activity act = fragment.getActivity();
                if (act != null) {
                    // A code of 1 counts as success. Otherwise the returned message is shown, or
                    // the generic failure text when that message is null or empty.
                    if (1 == ret.getCode()) {
                        GlobalToast.showToast(act, orderName + act.getString(R.string
                                .erp_attendance_fillfragment_leave_commit_success), Toast.LENGTH_SHORT);
                        fragment.successCommited();
                    } else {
                        GlobalToast.showToast(act, TextUtils.isEmpty(ret.getMessage()) ? orderName + act.getString(R
                                .string.erp_attendance_fillfragment_leave_commit_failure) : ret.getMessage(), Toast
                                .LENGTH_SHORT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                final FillLeaveOrderFragment fragment = mFillLeaveOrderFragment.get();
                if (fragment == null) { // 已经释放了对象
                    return;
                }
                Activity act = fragment.getActivity();
                if (act != null) {
                    GlobalToast.showToast(act, orderName + act.getString(R
                            .string.erp_attendance_fillfragment_leave_commit_failure), Toast.LENGTH_SHORT);
                }
            } finally {
                // Runs after success, failure, an exception and the early returns, so the
                // fragment's committing state is released whenever the fragment can still be
                // reached.
                final FillLeaveOrderFragment fragment = mFillLeaveOrderFragment.get();
                if (fragment != null) {
                    fragment.completeCommited();
                }
            }
        }
    }
}
